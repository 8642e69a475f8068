/*
 * Static gate and queue feeder for video preloading. Callers store a URL list with setPendingUrls.
 * flushPendingUrls moves items not yet queued or cached into the CacheManager queue and starts it;
 * clearCache empties the cache and the queue again. Both skip the queue work when isPreloadAllowed
 * fails. CacheTimerTask calls flush and clear from its timer thread as the buffer grows and
 * shrinks, and recordCost keeps each load time and logs the running average.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频预加载工具类
 *
 * 管理视频预加载的缓存、队列和请求
 */
public class VideoPreloader {

    /** 视频加载耗时 */
    private static List<Long> costHistory;

    /** 待缓存的Url集合 */
    private static List<PlaylistItem> pendingUrls;

    /**
     * 判断是否允许预加载
     *
     * @return 是否允许预加载
     */
    private static boolean isPreloadAllowed() {
        // Preloading is refused while any upload task exists, when the preload config is off, or
        // when auto-play is off; only the first failing check is logged.
        if (UploadManager.getInstance().tasks.size() > 0) {
            DebugLogger.info("video is uploading, do not cache video");
            return false;
        }
        
        if (!PreloadConfigManager.getInstance().config.enabled) {
            DebugLogger.info("pre-load config is off, do not cache video");
            return false;
        }
        
        if (!AutoPlayConfig.isEnabled(AppContextProvider.getAppContext())) {
            DebugLogger.info("auto-play config is off, do not cache video");
            return false;
        }
        
        return true;
    }

    /**
     * 清除缓存链接
     */
    public static void clearCache() {
        if (!isPreloadAllowed()) {
            return;
        }

        // Any exception while clearing is swallowed, so the caller sees no error.
        try {
            CacheManager cacheManager = CacheManager.getInstance();

            if (cacheManager.cache != null) {
                cacheManager.cache.clear();
            }

            PreloadQueue queue = cacheManager.queue;
            
            if (queue != null && queue.config.preCacheEnabled) {
                // The URL map is cleared only while a worker exists; pending items are cleared
                // either way.
                if (queue.worker != null && !queue.urlMap.isEmpty()) {
                    queue.urlMap.clear();
                }
                
                queue.pending.clear();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 刷新待缓存的Url集合
     *
     * @return 是否刷新成功
     */
    public static boolean flushPendingUrls() {
        // Flushes are serialised on the class lock; setPendingUrls does not take it.
        synchronized (VideoPreloader.class) {
            if (pendingUrls == null || pendingUrls.isEmpty()) {
                return false;
            }

            CacheConfig c = CacheManager.getInstance().getConfig();
            NetworkConfig config = PreloadConfigManager.getInstance().config;

            if (c != null && config != null) {
                // Copies the network priority into the cache config before anything is queued.
                c.priority = config.priority;
            }

            List<PlaylistItem> pendingList = pendingUrls;

            if (isPreloadAllowed()) {
                try {
                    PreloadQueue queue = CacheManager.getInstance().queue;

                    if (queue != null && queue.config.preCacheEnabled) {
                        List<PlaylistItem> uriList = new ArrayList<>();
                        for (PlaylistItem item : pendingList) {
                            // Items already tracked in urlMap or already cached are not queued
                            // again.
                            boolean notCached = !queue.urlMap.containsKey(item.url) && !queue.isCached(item.url);
                            if (notCached) {
                                DebugLogger.info("add url : " + item.toString());
                                queue.pending.addLast(item);
                                uriList.add(item);
                            }
                        }
                        // The queue is started only when at least one new item was added.
                        if (!uriList.isEmpty()) {
                            queue.start();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The list is cleared even when preloading is refused or queuing threw, and the method
            // still returns true. Only a null or empty list returns false, which makes
            // CacheTimerTask retry. Because setPendingUrls keeps the caller's list itself, this
            // empties that list too.
            pendingUrls.clear();
        }

        return true;
    }

    /**
     * 记录视频预加载耗时
     *
     * @param costTime 耗时（毫秒）
     */
    static void recordCost(long costTime) {
        // Created on first use; the history grows with every recorded cost.
        if (costHistory == null) {
            costHistory = new ArrayList<>();
        }

        costHistory.add(costTime);
        logAverageCost();
    }

    /**
     * 设置待预加载的Url集合
     *
     * @param urls 待预加载的Url集合
     */
    public static void setPendingUrls(List<PlaylistItem> urls) {
        // Stores the reference without copying, so later changes by the caller show up in the next
        // flush.
        pendingUrls = urls;
    }

    /**
     * 打印平均耗时
     */
    private static void logAverageCost() {
        if (costHistory == null) {
            return;
        }

        int avg = 0;
        for (long cost : costHistory) {
            avg += cost;
        }

        // Integer average of every recorded cost; for example, 100, 200 and 400 give 700 / 3 =
        // 233.
        avg = avg / costHistory.size();
        int cnt = costHistory.size();
        DebugLogger.info("cur cost : " + costHistory.get(cnt - 1) + " avg cost : " + avg + " by count : " + cnt);
    }
}
