/*
 * Caches the absolute path of the external storage directory. init fills it at once, and
 * getStorageRootPath fills it on first use if init never ran.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;

/**
 * Where the device's shared storage is rooted.
 */
public final class StorageUtils {
    private static String storageRootPath;

    public static void init(Context context) {
        storageRootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static String getStorageRootPath() {
        if (storageRootPath == null) {
            storageRootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return storageRootPath;
    }
}
