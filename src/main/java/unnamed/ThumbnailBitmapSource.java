/*
 * Abstracts where bitmaps come from: loading a file at a given size, fetching a frame by time, and
 * storing one.
 */
package unnamed;

import android.graphics.Bitmap;

public interface ThumbnailBitmapSource {

    Bitmap loadFromPath(String str, int width, int height);

    Bitmap getFrame(long time, boolean flag);

    boolean storeBitmap(boolean flag, Bitmap bitmap);

}
