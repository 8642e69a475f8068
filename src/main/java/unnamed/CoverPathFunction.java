/*
 * An RxJava mapping step that ignores its Boolean input and loads a bitmap from the thumbnail
 * manager's source on the calling thread. It throws instead of returning null, because RxJava does
 * not accept null values.
 */
package unnamed;

import android.graphics.Bitmap;

import io.reactivex.functions.Function;

/**
 * Loads the cover image at path, scaled to width x height, through the thumbnail manager's source.
 */
public final class CoverPathFunction implements Function<Boolean, Bitmap> {
    private final ThumbnailManager manager;
    private final String path;
    private final int width;
    private final int height;

    public CoverPathFunction(ThumbnailManager manager, String path, int width, int height) {
        this.manager = manager;
        this.path = path;
        this.width = width;
        this.height = height;
    }

    @Override
    public Bitmap apply(Boolean ignored) {
        // Throwing sends a missing source down the stream's error path rather than causing a null
        // dereference on the next line.
        if (manager.source == null) {
            throw new IllegalStateException("no thumbnail source");
        }
        Bitmap bitmap = manager.source.loadFromPath(path, width, height);
        if (bitmap == null) {
            throw new IllegalStateException("cover not loaded: " + path);
        }
        return bitmap;
    }
}
