package unnamed;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The video cache of the community feeds: its settings, the preload queue, and the local copy to
 * play for a URL when one was loaded completely (videos shorter than the cache size).
 */
public class CacheManager {
    /** Applies changed settings to the queue. */
    public final class CacheEngine {
        public void applyConfig() {
            if (config.preCacheEnabled) {
                queue.start();
            }
        }
    }

    private static CacheManager instance;
    private final CacheConfig config = new CacheConfig();
    public final Map<String, String> cache = new ConcurrentHashMap<>();
    public final PreloadQueue queue;
    public final CacheEngine cacheEngine = new CacheEngine();

    private CacheManager() {
        queue = new PreloadQueue(config, new File(AppContextProvider.getAppContext().getCacheDir(), "video_cache"));
    }

    public static synchronized CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    public CacheConfig getConfig() {
        return config;
    }

    /** The local file of url when it is cached whole, else url itself. */
    public String getCachePath(String url) {
        String path = url != null ? queue.urlMap.get(url) : null;
        if (path != null) {
            File file = new File(path);
            if (file.exists() && file.length() < config.cacheSize) {
                return path;
            }
        }
        return url;
    }

    public String getCachedUrl(String url) {
        return getCachePath(url);
    }
}
