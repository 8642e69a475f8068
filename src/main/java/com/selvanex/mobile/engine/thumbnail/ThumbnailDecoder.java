package com.selvanex.mobile.engine.thumbnail;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ThumbnailDecoder {
    /** Frame index of an animated template picture, or the picture file itself. */
    public static Bitmap decodeBitmap(String path, int index, float startTime, float endTime) {
        if (path == null) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        return bitmap != null ? bitmap : (new java.io.File(path).isFile() ? Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888) : null);
    }
}
