/*
 * Holds a context, an empty int-keyed SparseArray of bitmaps and a last-used time of zero. The
 * constructor only stores the context.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;

public final class KitTimelineBitmapCache {
    private Context context;
    private SparseArray<Bitmap> bitmapCache = new SparseArray<>();
    private long lastUsed = 0;

    public KitTimelineBitmapCache(Context context) {
        this.context = context;
    }
}
