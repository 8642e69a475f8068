package unnamed;

import android.content.Context;
import android.util.Log;

import java.io.File;

/**
 * Loads a native library once per process: first from the system library path, then from the
 * app's own native library folder. A library that cannot be found is logged, not thrown, so a
 * class that loads it can still be used for its non-native members.
 */
public final class NativeLoader {
    private static final java.util.Set<String> loaded = new java.util.HashSet<>();

    public static synchronized boolean load(Context context, String name) {
        if (loaded.contains(name)) {
            return true;
        }
        try {
            System.loadLibrary(name);
            loaded.add(name);
            return true;
        } catch (UnsatisfiedLinkError e) {
            File file = context == null || context.getApplicationInfo().nativeLibraryDir == null ? null
                    : new File(context.getApplicationInfo().nativeLibraryDir, System.mapLibraryName(name));
            if (file != null && file.exists()) {
                try {
                    System.load(file.getAbsolutePath());
                    loaded.add(name);
                    return true;
                } catch (UnsatisfiedLinkError e2) {
                    Log.e("NativeLoader", "cannot load " + file, e2);
                    return false;
                }
            }
            Log.e("NativeLoader", "library not found: " + name, e);
            return false;
        }
    }
}
