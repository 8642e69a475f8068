/*
 * Works out thumbnail sizes and passes thumbnail requests on to the clip. Both request methods
 * give 1 for a null clip and make no engine call.
 */
package com.selvanex.mobile.engine.util.storyboard;

import teldedex.engine.clip.QClip;
import teldedex.utils.QBitmap;

import com.selvanex.mobile.engine.entity.VeMSize;

public class ClipThumbnailUtil {
    /** Thumbnail size for a picture: aligned to 4 and at most 480 on the longer side. */
    public static VeMSize calcThumbnailSize(int width, int height) {
        // The scale never goes above 1, so small pictures keep their size, and Math.max(1, …)
        // prevents division by zero. For example, 1920 by 1080 gives scale 0.25, so 480 by 270,
        // and then each side goes through alignSize with 4.
        float scale = Math.min(1f, 480f / Math.max(1, Math.max(width, height)));
        return new VeMSize(com.selvanex.mobile.engine.utils.SizeUtil.alignSize(Math.round(width * scale), 4), com.selvanex.mobile.engine.utils.SizeUtil.alignSize(Math.round(height * scale), 4));
    }

    public static int createThumbnailManager(QClip clip, int width, int height, int decoderType, boolean onlyKeyFrame, boolean skipBlack) {
        return clip == null ? 1 : clip.createThumbnailManager(width, height, decoderType, onlyKeyFrame, skipBlack);
    }

    public static int getClipThumbnailByTime(QClip clip, QBitmap bitmap, int time, boolean onlyKeyFrame) {
        return clip == null ? 1 : clip.getThumbnail(bitmap, time, onlyKeyFrame);
    }
}
