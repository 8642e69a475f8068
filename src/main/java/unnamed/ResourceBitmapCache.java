/*
 * Decodes drawable resources into bitmaps once and serves later requests for the same id from a
 * SparseArray. It logs the total bytes decoded and the bytes served from cache. Entries are never
 * removed, so memory grows with each distinct id.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.util.SparseArray;

public final class ResourceBitmapCache {
    private Context context;
    private SparseArray<Bitmap> bitmaps = new SparseArray<>();
    private long totalBytes = 0L;
    private long hitBytes;
    public ResourceBitmapCache(Context context) {
        this.context = context;
    }

    private static float bytesToMb(long bytes) {
        // Converts bytes to megabytes while keeping three decimals by scaling by 1000 before the
        // integer divisions. Example: 1572864 bytes gives 1500, then 1.5.
        return ((1000L * bytes) / 1024L) / 1024L / 1000.0f;
    }

    public Bitmap getResourceBitmap(int fengmianResId) {
        Bitmap bitmap;
        if (bitmaps.get(fengmianResId) != null) {
            bitmap = bitmaps.get(fengmianResId);
            hitBytes += bitmap.getByteCount();
            Log.d("ResBitmapCache", "hit cache total=" + bytesToMb(totalBytes) + "MB,save=" + bytesToMb(hitBytes) + "MB");
        } else {
            bitmap = BitmapFactory.decodeResource(context.getResources(), fengmianResId);
            // A failed decode returns null and is not cached, so the next call decodes again.
            if (bitmap != null) {
                bitmaps.put(fengmianResId, bitmap);
                totalBytes += bitmap.getByteCount();
                Log.d("ResBitmapCache", "new bitmap total=" + bytesToMb(totalBytes) + "MB,save=" + bytesToMb(hitBytes) + "MB");
            }
        }
        return bitmap;
    }
}
