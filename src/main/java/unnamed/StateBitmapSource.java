/*
 * Supplies a bitmap for each of three states (unselected, selected and disabled) plus a timestamp.
 */
package unnamed;

import android.graphics.Bitmap;

public interface StateBitmapSource {
    Bitmap getUnselectedBitmap();

    Bitmap getSelectedBitmap();

    long getTimestamp();

    Bitmap getDisabledBitmap();
}
