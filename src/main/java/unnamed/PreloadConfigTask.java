/*
 * Copies preload settings from a JSON string into the shared PreloadConfigManager config, each
 * field taking the key on its line or the shown default. When preloading is enabled, it switches
 * pre-caching on in the cache manager's config, has the engine apply it, then sets the cache size.
 */
package unnamed;

import org.json.JSONObject;

// Parses preload config from JSON and applies it to the video cache
public final class PreloadConfigTask implements Runnable {
    private final PreloadConfigManager manager;
    private final String json;

    public PreloadConfigTask(PreloadConfigManager manager, String json) {
        this.manager = manager;
        this.json = json;
    }

    @Override
    public final void run() {
        try {
            // An unparsable string throws here, before any field is touched; optInt itself never
            // throws.
            JSONObject jsonObj = new JSONObject(json);
            // A missing key defaults to 1, so preloading stays on unless some other number is
            // given.
            this.manager.config.enabled = jsonObj.optInt("enableVideoPreCache", 1) == 1;
            this.manager.config.threadCount = jsonObj.optInt("Preload_maxFeedCacheCount", 4);
            this.manager.config.bufferCount = jsonObj.optInt("Preload_maxGridCacheCount", 6);
            this.manager.config.retryCount = jsonObj.optInt("Preload_maxGridConcurrentCount", 2);
            this.manager.config.connectTimeout = jsonObj.optInt("Preload_startBufferSize", 5000);
            this.manager.config.readTimeout = jsonObj.optInt("Preload_stopBufferSize", 3000);
            this.manager.config.chunkSize = jsonObj.optInt("Preload_videoCacheSize", 1024);
            if (this.manager.config.enabled) {
                CacheManager cacheManager = CacheManager.getInstance();
                CacheConfig config = cacheManager.getConfig();
                if (config != null) {
                    config.preCacheEnabled = true;
                    cacheManager.cacheEngine.applyConfig();
                }
                CacheConfig currentConfig = CacheManager.getInstance().getConfig();
                if (currentConfig != null) {
                    // This is set after applyConfig has run; with the default 1024 it gives 1024 *
                    // 1024 = 1048576.
                    currentConfig.cacheSize = this.manager.config.chunkSize * 1024;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
