/*
 * Process-wide store of thumbnail bitmaps by file path and timestamp, plus a map from callbacks to
 * their requests. Request.submit queues a LoadTask on the single-thread executor when a lookup was
 * not an exact hit. The task checks the cache again, takes a bitmap from the source, stores it
 * under the instance lock and calls the callback's onReady, which is throttled while more tasks
 * for that callback wait. findCached returns an exact timestamp or falls back to the nearest
 * earlier whole second.
 */
package unnamed;

import android.graphics.Bitmap;

import com.selvanex.teldedex.supertimeline.thumbnail.model.TimeLineBeanData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class TimelineThumbnailCache {
    /**
     * volatile so that the double-checked getInstance never hands out a half-built instance.
     */
    private static volatile TimelineThumbnailCache instance;
    private StateBitmapSource source;
    /**
     * LoadTask notifies a callback only if the callback has an entry here.
     */
    public ConcurrentHashMap<ThumbnailCallbacks.Callback, TimelineThumbnailCache.Request> requests = new ConcurrentHashMap<>();
    /**
     * Maps a file path to its timestamped bitmaps; LoadTask writes it and findCached reads it,
     * both under the instance lock.
     */
    private ConcurrentHashMap<String, TimelineThumbnailCache.CacheEntry> cache = new ConcurrentHashMap<>();

    private Bitmap defaultBitmap;
    private Bitmap loadingBitmap;
    private Bitmap emptyBitmap;
    private TimelineThumbnailExecutor executor = new TimelineThumbnailExecutor();

    /**
     * Memoized: once the source supplies a disabled bitmap it is kept, and while the source is
     * null this returns null.
     */
    public static Bitmap getLoadingBitmap(TimelineThumbnailCache self) {
        if (self.loadingBitmap == null && self.source != null) {
            self.loadingBitmap = self.source.getDisabledBitmap();
        }
        return self.loadingBitmap;
    }


    /**
     * Takes the source's selected bitmap and keeps it in its own field, apart from defaultBitmap,
     * which reads the same getter.
     */
    public static Bitmap getEmptyBitmap(TimelineThumbnailCache self) {
        if (self.emptyBitmap == null && self.source != null) {
            self.emptyBitmap = self.source.getSelectedBitmap();
        }
        return self.emptyBitmap;
    }

    public static StateBitmapSource getSource(TimelineThumbnailCache self) {
        return self.source;
    }

    /**
     * Returns null when the file has no entry. hit is true only for an exact timestamp. Otherwise
     * the lookup rounds down to a whole second and steps back by 1000 ms until 0: a request for
     * 5300 with a bitmap only at 3000 checks 5000, then 4000, then returns the bitmap at 3000 with
     * hit false. Finding nothing gives hit false and a null bitmap, as does a negative time.
     */
    private TimelineThumbnailCache.CacheResult findCached(String filePath, long timeMs) {
        synchronized (this) {
            TimelineThumbnailCache.CacheEntry entry = cache.get(filePath);

            if (entry == null) return null;

            boolean cacheHit = true;

            Bitmap resultBitmap = entry.bitmaps.get(timeMs);
            if (resultBitmap == null) {
                cacheHit = false;

                long time = timeMs / 1000;
                time = time * 1000;
                while (time >= 0) {
                    resultBitmap = entry.bitmaps.get(time);
                    if (resultBitmap != null) {
                        break;
                    }
                    time -= 1000;
                }
            }
            return new TimelineThumbnailCache.CacheResult(cacheHit, resultBitmap);
        }
    }

    public static TimelineThumbnailCache getInstance() {

        if (instance == null) {
            synchronized (TimelineThumbnailCache.class) {
                if (instance == null) {
                    instance = new TimelineThumbnailCache();
                }
            }
        }
        return instance;
    }

    public static Bitmap getDefaultBitmapFrom(TimelineThumbnailCache self) {
        return self.getDefaultBitmap();
    }

    public final Bitmap getDefaultBitmap() {
        if (defaultBitmap == null && source != null) {
            defaultBitmap = source.getSelectedBitmap();
        }
        return defaultBitmap;
    }

    private TimelineThumbnailCache() {
    }

    public static TimelineThumbnailCache.CacheResult findCached(TimelineThumbnailCache self, String filePath, long timeMs) {
        return self.findCached(filePath, timeMs);
    }

    /**
     * Ties a callback and its clip data to this cache; owner must be set before submit, because
     * submit reads its executor.
     */
    public final class Request {
        public TimelineThumbnailCache owner;
        public ThumbnailCallbacks.Callback callback;
        public TimeLineBeanData beanData;
        /**
         * Time of the last throttled onReady; starting at 0 lets the first throttled check pass.
         */
        long lastShown;

        /**
         * 没有精确命中缓存时，提交加载任务
         */
        public final void submit(TimelineThumbnailCache.CacheResult cacheResult, long startTime, long timeMs) {
            // An exact hit needs no load, and any error while building or queuing the task is
            // swallowed.
            if (cacheResult == null || !cacheResult.hit) {
                try {
                    TimelineThumbnailExecutor ownerExecutor = owner.executor;
                    TimelineThumbnailCache.LoadTask task = owner.new LoadTask(callback, startTime, timeMs);
                    ownerExecutor.execute(task);
                } catch (Throwable ignored) {
                    ;
                }

            }
        }
    }

    /**
     * Loads one thumbnail for a callback at timeMs; its priority and key are fixed in the
     * constructor.
     */
    final class LoadTask extends PrioritizedTask {
        public ThumbnailCallbacks.Callback callback;
        private int priority;
        private String key;
        private long timeMs;
        private long startTime;

        @Override
        public final String getKey() {
            return key;
        }

        @Override
        public final int getPriority() {
            return priority;
        }

        @Override
        public final void run() {
            /**
             * 加载 图片 bitap 资源的时候，使用自定 监听的用来通知加载资源已经完成的事件
             */
            TimeLineBeanData bean = callback.getTimeLineBeanData();
            // Checked again because another task may have stored this timestamp while this one
            // waited in the queue.
            CacheResult cacheResult = TimelineThumbnailCache.findCached(TimelineThumbnailCache.this, bean.filePath, timeMs);
            Bitmap bitmap = null;
            if (cacheResult != null && cacheResult.hit) {
                bitmap = cacheResult.bitmap;
            }

            // With no source, nothing is stored, and onReady still runs below.
            if (bitmap == null) {
                if (TimelineThumbnailCache.getSource(TimelineThumbnailCache.this) != null) {
                    bitmap = TimelineThumbnailCache.getSource(TimelineThumbnailCache.this).getUnselectedBitmap();
                }

                // Written under the same lock findCached reads with. A file's entry is created on
                // its first stored bitmap, and timestamps stay sorted.
                synchronized (TimelineThumbnailCache.this) {
                    if (bitmap != null) {
                        CacheEntry cacheEntry = cache.get(bean.filePath);
                        if (cacheEntry == null) {
                            cacheEntry = new CacheEntry();
                            cacheEntry.bitmaps = new ConcurrentHashMap<>();
                            cacheEntry.timestamps = new ArrayList<>();
                            cache.put(bean.filePath, cacheEntry);
                        }
                        if (cacheEntry != null) {
                            cacheEntry.bitmaps.put(timeMs, bitmap);
                            cacheEntry.timestamps.add(timeMs);
                            Collections.sort(cacheEntry.timestamps);
                        }
                    }
                }
            }
            // Without a registered request, nothing is notified. The scan walks a snapshot of the
            // queue and stops at the first LoadTask for the same callback. If there is none,
            // onReady runs at once and lastShown is left alone. If there is one, a lastShown of
            // 10000 and a current time of 12500 give a gap of 2500 and no call, while a current
            // time of 13500 notifies and resets lastShown.
            Request request = requests.get(callback);
            if (request != null) {
                // 同一回调还有任务排队时，3 秒内最多通知一次
                boolean pending = false;
                TimelineThumbnailExecutor executorRef = executor;
                ThumbnailCallbacks.Callback taskRef = callback;
                Iterator<Runnable> iterator = executorRef.getQueue().iterator();

                while (true) {
                    if (iterator.hasNext()) {
                        Runnable queued = iterator.next();
                        if (!(queued instanceof TimelineThumbnailCache.LoadTask)) {
                            continue;
                        }

                        TimelineThumbnailCache.LoadTask queuedTask = (TimelineThumbnailCache.LoadTask) queued;
                        if (queuedTask.callback != taskRef) {
                            continue;
                        }

                        pending = true;
                    }

                    if (pending) {
                        long currentTime = System.currentTimeMillis();
                        long timeGap = currentTime - request.lastShown;
                        if (timeGap <= 3000L) {
                            return;
                        }

                        request.lastShown = System.currentTimeMillis();
                    }
                    callback.onReady();
                    break;
                }
            }

        }

        public LoadTask(ThumbnailCallbacks.Callback callback, long startTime, long timeMs) {
            this.callback = callback;
            this.startTime = startTime;
            this.timeMs = timeMs;
            // 0 > 9000 > 3000 > 其他
            if (startTime == 0) {
                this.priority = 5;
            } else if (startTime % 9000L == 0L) {
                // Multiples of 9000 are also multiples of 3000, so this test must come first;
                // 18000 gets 3, 6000 gets 2 and 4500 gets 1.
                this.priority = 3;
            } else if (startTime % 3000L == 0L) {
                this.priority = 2;
            } else {
                this.priority = 1;
            }

            // The key joins the timestamp and the file path, for example 4000: followed by the
            // path.
            this.key = timeMs + ":" + callback.getTimeLineBeanData().filePath;
        }
    }

    /**
     * Per-file store: bitmaps by timestamp, and the stored timestamps in ascending order.
     */
    final class CacheEntry {
        ConcurrentHashMap<Long, Bitmap> bitmaps;
        List<Long> timestamps;
    }

    /**
     * When hit is false, bitmap can be an earlier fallback or null.
     */
    public final class CacheResult {
        boolean hit;
        public Bitmap bitmap;

        public CacheResult(boolean hit, Bitmap bitmap) {
            this.hit = hit;
            this.bitmap = bitmap;
        }
    }
}
