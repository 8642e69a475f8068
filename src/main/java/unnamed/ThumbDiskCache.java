package unnamed;

import android.content.Context;

import java.io.File;

/**
 * Clip thumbnails of one size kept as files in a folder of the app's cache.
 */
public final class ThumbDiskCache {
    public final File dir;
    public final int width;
    public final int height;

    public ThumbDiskCache(Context context, int width, int height, String name) {
        this.dir = new File(context.getCacheDir(), name);
        this.width = width;
        this.height = height;
        dir.mkdirs();
    }

    /** Deletes the cached thumbnail file of this name, if there is one. */
    public void remove(String name) {
        new File(dir, name).delete();
    }
}
