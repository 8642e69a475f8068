/*
 * Base type for transforms that turn a bitmap and a string parameter into a bitmap.
 */
package unnamed;

import android.graphics.Bitmap;

abstract class BitmapProcessor {
    public abstract Bitmap process(Bitmap bitmap, String param);
}
