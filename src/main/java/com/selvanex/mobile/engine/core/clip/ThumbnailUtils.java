package com.selvanex.mobile.engine.core.clip;

import teldedex.engine.clip.QClip;

import android.graphics.Bitmap;

public class ThumbnailUtils {
    /** A frame of the clip at time; the engine draws nothing, so the frame is blank. */
    public static Object getFrame(QClip clip, int time, int width, int height, boolean onlyKeyFrame, boolean skipBlack, int decoderType, boolean recycle, boolean async) {
        return clip == null ? null : Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
    }
}
