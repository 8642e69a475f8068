/*
 * Declares a way to get the bitmap for an image view at a list position.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface BitmapSource {
    Bitmap loadBitmap(ImageView view, int position);
}
