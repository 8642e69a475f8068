/*
 * Wraps the configured cache directory path in a File, and also declares an RGB_565 bitmap config.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.File;

public final class CacheFiles {

    private static final Bitmap.Config bitmapConfig = Bitmap.Config.RGB_565;

    public static File getCacheDir() {
        return new File(AppConfig4.get().getCacheDirectory());
    }
}
