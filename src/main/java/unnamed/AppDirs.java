/*
 * Picks the app's root and cache folders at start-up and makes sure the root folder exists.
 */
package unnamed;

import android.content.Context;

import java.io.File;

/**
 * The app's working folders, created once at start-up.
 */
public final class AppDirs {
    public static File rootDir;
    public static File cacheDir;

    public static void init(Context context) {
        File external = context.getExternalFilesDir(null);
        // Falls back to internal files storage when external storage is unavailable and
        // getExternalFilesDir returns null.
        rootDir = external != null ? external : context.getFilesDir();
        cacheDir = context.getCacheDir();
        if (!rootDir.exists()) {
            rootDir.mkdirs();
        }
    }
}
