/*
 * Static map from keys of any type to bitmap copies. putBitmap stores an immutable copy, so
 * recycling the caller's bitmap leaves the cached one intact. getBitmap treats a recycled entry as
 * missing. Nothing in this class removes entries.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.HashMap;

public final class ThumbnailBitmapCache {
    private static HashMap<Object, Bitmap> bitmaps = new HashMap<>(20);
    private static ThumbnailBitmapCache instance = null;

    private ThumbnailBitmapCache() {
    }

    public static Bitmap getBitmap(Object cacheKey) {
        Bitmap b;
        if (bitmaps == null || cacheKey == null || (b = bitmaps.get(cacheKey)) == null || b.isRecycled()) {
            return null;
        }
        return b;
    }

    public static void putBitmap(Object cacheKey, Bitmap newBitMap) {
        if (bitmaps != null && cacheKey != null && newBitMap != null && !newBitMap.isRecycled()) {
            bitmaps.put(cacheKey, newBitMap.copy(newBitMap.getConfig(), false));
        }
    }

    public static ThumbnailBitmapCache getInstance() {
        if (instance != null) {
            return instance;
        }
        instance = new ThumbnailBitmapCache();
        return instance;
    }
}
