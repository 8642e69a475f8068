package unnamed;

import android.graphics.Bitmap;

import io.reactivex.functions.Function;

/**
 * Keeps a captured frame as the manager's cached cover and hands it to the source to store.
 */
public final class FrameCacheFunction implements Function<Bitmap, Boolean> {
    private final ThumbnailManager manager;
    private final boolean saveCache;

    public FrameCacheFunction(ThumbnailManager manager, boolean saveCache) {
        this.manager = manager;
        this.saveCache = saveCache;
    }

    @Override
    public Boolean apply(Bitmap bitmap) {
        manager.cachedBitmap = bitmap;
        return manager.source != null && manager.source.storeBitmap(saveCache, bitmap);
    }
}
