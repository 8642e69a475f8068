package unnamed;

import android.content.Context;

import java.io.File;

/**
 * A named folder in the app's cache directory, created on first use.
 */
public final class NamedFileCache {
    private final String name;

    public NamedFileCache(String name) {
        this.name = name;
    }

    /**
     * The folder, made if missing; null when the cache directory cannot be made.
     */
    public File getDirectory(Context context) {
        File dir = new File(context.getCacheDir(), name);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return dir;
    }
}
