package unnamed;

import android.graphics.Bitmap;

/**
 * Receives the outcome of loading one image as a bitmap.
 */
public interface ImageLoadCallback {
    void onImageLoaded(Bitmap bitmap);

    void onImageLoadFailed();
}
