/*
 * Process-wide holder for cached banner data, which is kept in a persistent CacheStore file.
 */
package unnamed;

import android.content.Context;

import com.selvanex.teldedex.router.banner.BannerCacheData;

/**
 * The type Banner cache manager.
 */
public class BannerCacheManager {
    private static volatile BannerCacheManager instance = null;
    BannerCacheData cachedBanner;
    CacheStore<BannerCacheData> cacheManager;

    /**
     * The store is built only on the first call, and later calls keep it. The builder gets the
     * application context, never the context that was passed in, and the file name
     * "banner_mgr_file" with persistence switched on.
     */
    final void initCache(Context context) {
        if (this.cacheManager == null) {
            CacheStore.ObjectStoreBuilder<BannerCacheData> builder = new CacheStore.ObjectStoreBuilder<>(context.getApplicationContext(), BannerCacheData.class);
            builder.fileName = "banner_mgr_file";
            builder.persistent = true;
            this.cacheManager = builder.build();
        }
    }

    /**
     * Get instance banner cache manager.
     *
     * @return the banner cache manager
     */
    public static BannerCacheManager getInstance() {
        // Double-checked locking: the volatile field lets the read outside the lock see a fully
        // built instance, and the second read inside the lock stops two threads from each creating
        // one.
        BannerCacheManager bannerCacheManager = instance;
        if (bannerCacheManager == null) {
            synchronized (BannerCacheManager.class) {
                bannerCacheManager = instance;
                if (bannerCacheManager == null) {
                    bannerCacheManager = new BannerCacheManager();
                    instance = bannerCacheManager;
                }
            }
        }
        return bannerCacheManager;
    }
}
