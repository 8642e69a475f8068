package unnamed;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The clip views that show thumbnails, held weakly, so their thumbnails can be dropped together.
 */
public final class ThumbnailRegistry {
    private static final ThumbnailRegistry INSTANCE = new ThumbnailRegistry();
    private final Set<ThumbnailHelper.ThumbnailRequest> requests =
            Collections.newSetFromMap(new WeakHashMap<>());

    public static ThumbnailRegistry getInstance() {
        return INSTANCE;
    }

    private ThumbnailRegistry() {
    }

    public synchronized void register(ThumbnailHelper.ThumbnailRequest request) {
        requests.add(request);
    }

    public synchronized void unregister(ThumbnailHelper.ThumbnailRequest request) {
        requests.remove(request);
    }

    /**
     * Drops the queued work and cached thumbnails of every registered view.
     */
    public synchronized void clearAll() {
        for (ThumbnailHelper.ThumbnailRequest request : requests) {
            TimelineThumbnailManager.getInstance().cacheThumbnail(request, false);
        }
    }
}
