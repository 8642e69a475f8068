/*
 * A BitmapDrawable that skips drawing once it is marked recycled or its bitmap is null or
 * recycled; it also declares two counters and two flags.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;

public final class RecycleBitmapDrawable extends BitmapDrawable {
    int referenceCount;
    int cacheReferenceCount;
    boolean displayed;
    boolean recycled;

    final boolean hasValidBitmap() {
        synchronized (this) {
            if (this.recycled) {
                return false;
            }
            Bitmap bitmap = getBitmap();
            return bitmap != null && !bitmap.isRecycled();
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        // Drawing a recycled bitmap makes Canvas throw, so the validity check runs first.
        if (!hasValidBitmap()) {
            return;
        }
        super.draw(canvas);
    }
}
