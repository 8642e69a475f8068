package unnamed;

import android.content.Context;
import android.util.Log;

/**
 * Loads a native library for classes with native methods. A library that cannot be loaded is
 * logged and reported as false, never thrown, so the class that asked can still be loaded.
 */
public final class LibraryLoader {
    private LibraryLoader() {
    }

    public static boolean loadLibrary(Context context, String name) {
        try {
            return NativeLoader.load(context, name);
        } catch (Throwable e) {
            Log.e("LibraryLoader", "cannot load " + name, e);
            return false;
        }
    }
}
