/*
 * Gives clip views a thumbnail without blocking: getThumbnail answers from the cache or queues a
 * StyleThumbnailTask and returns the placeholder. The task decodes on the executor, fills the
 * cache and posts an invalidate, so the view asks again and gets the bitmap. The pending set is
 * shared by callers and tasks and keeps one task per key. cacheThumbnail clears one source's
 * queued, pending and, optionally, cached entries.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.View;

import com.selvanex.teldedex.supertimeline.thumbnail.model.BitMapPoolMode;
import com.selvanex.teldedex.supertimeline.thumbnail.model.TimeLineBeanData;

import java.util.HashSet;
import java.util.Set;

/**
 * Thumbnails of the timeline's clip views. A thumbnail is asked for by time; the answer comes from
 * the cache, or is decoded on the thumbnail thread and the asking view is redrawn when it is
 * ready. Times are rounded to a second, so one bitmap serves the whole second.
 */
public final class TimelineThumbnailManager {
    /**
     * Target length in pixels of a thumbnail's shorter side, used for both the decode sample size
     * and the final scale.
     */
    private static final int THUMB_SIZE = 160;
    /**
     * Volatile so that the double-checked creation in getInstance publishes a fully built manager
     * to other threads.
     */
    private static volatile TimelineThumbnailManager instance;

    /**
     * The 8 MiB capacity is counted in bitmap bytes through sizeOf, so eviction follows memory use
     * rather than entry count.
     */
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    /**
     * Keys with a task queued or running; guarded by synchronizing on the set itself, because the
     * executor thread also removes from it.
     */
    private final Set<String> pending = new HashSet<>();
    private final ThumbnailExecutor executor = new ThumbnailExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** What a view draws until its thumbnail is made: a plain grey tile. */
    private final Bitmap placeholder = Bitmap.createBitmap(new int[]{0xFF424242}, 1, 1, Bitmap.Config.ARGB_8888);

    public static TimelineThumbnailManager getInstance() {
        if (instance == null) {
            synchronized (TimelineThumbnailManager.class) {
                if (instance == null) {
                    instance = new TimelineThumbnailManager();
                }
            }
        }
        return instance;
    }

    private TimelineThumbnailManager() {
    }

    /**
     * Key of a request's source: its file and engine id.
     */
    public static String keyOf(ThumbnailHelper.ThumbnailRequest request) {
        TimeLineBeanData data = request == null ? null : request.getTimeLineBeanData();
        return data == null ? "" : data.filePath + "#" + data.engineId;
    }

    private static long bucket(TimeLineBeanData data, long time) {
        // Video times are clamped at zero and truncated to whole seconds, e.g. 2750 becomes 2000
        // and -300 becomes 0; any other source uses bucket 0, so it has one thumbnail for every
        // time.
        return data.bitMapPoolMode == BitMapPoolMode.Video ? Math.max(0, time) / 1000 * 1000 : 0;
    }

    /**
     * The thumbnail at time, or a plain placeholder while it is being made (or can't be).
     */
    public Bitmap getThumbnail(ThumbnailHelper.ThumbnailRequest request, long time) {
        TimeLineBeanData data = request == null ? null : request.getTimeLineBeanData();
        if (data == null || data.filePath == null) {
            return placeholder;
        }
        String key = keyOf(request) + "@" + bucket(data, time);
        Bitmap bitmap = cache.get(key);
        if (bitmap != null) {
            return bitmap;
        }
        synchronized (pending) {
            // add returns false when the key is already pending, so a second request for the same
            // thumbnail queues nothing.
            if (!pending.add(key)) {
                return placeholder;
            }
        }
        executor.execute(new StyleThumbnailTask(request, key, bucket(data, time)));
        return placeholder;
    }

    /**
     * A view leaves the timeline: its queued work is dropped, and unless keep is set its cached
     * thumbnails too.
     */
    public void cacheThumbnail(ThumbnailHelper.ThumbnailRequest request, boolean keep) {
        String prefix = keyOf(request);
        executor.removeTasksFor(prefix);
        synchronized (pending) {
            // Matching the prefix plus '@' stops this from clearing another source whose key only
            // starts with this one; clearing pending lets a later request queue the thumbnail
            // again.
            pending.removeIf(key -> key.startsWith(prefix + "@"));
        }
        if (!keep) {
            for (String key : cache.snapshot().keySet()) {
                if (key.startsWith(prefix + "@")) {
                    cache.remove(key);
                }
            }
        }
    }

    private static Bitmap decode(TimeLineBeanData data, long time) {
        if (data.bitMapPoolMode == BitMapPoolMode.Video) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(data.filePath);
                // getFrameAtTime takes microseconds, hence time times 1000; it picks the sync
                // frame closest to that time.
                Bitmap frame = retriever.getFrameAtTime(time * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                return frame == null ? null : scale(frame);
            } catch (RuntimeException e) {
                return null;
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A first pass reads only the dimensions. The loop then doubles the sample size while both
        // halved sides stay at least THUMB_SIZE: for 1280x720 it goes 1, 2, 4 and stops, because
        // 160x90 would be too small, so the image decodes at 320x180.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(data.filePath, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= THUMB_SIZE && options.outHeight / (sample * 2) >= THUMB_SIZE) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(data.filePath, options);
        return bitmap == null ? null : scale(bitmap);
    }

    private static Bitmap scale(Bitmap source) {
        // Scales so the shorter side equals THUMB_SIZE and keeps the aspect ratio, so 320x180
        // becomes 284x160; a source whose shorter side is already 160 or less is returned
        // unchanged.
        int side = Math.min(source.getWidth(), source.getHeight());
        if (side <= THUMB_SIZE) {
            return source;
        }
        float factor = THUMB_SIZE / (float) side;
        return Bitmap.createScaledBitmap(source, Math.round(source.getWidth() * factor),
                Math.round(source.getHeight() * factor), true);
    }

    /**
     * Decodes one thumbnail for a request.
     */
    public final class StyleThumbnailTask extends SortableTask {
        public final ThumbnailHelper.ThumbnailRequest request;
        private final String key;
        private final long time;

        StyleThumbnailTask(ThumbnailHelper.ThumbnailRequest request, String key, long time) {
            this.request = request;
            this.key = key;
            this.time = time;
        }

        @Override
        public String getKey() {
            return key;
        }

        @Override
        public int getPriority() {
            return 0;
        }

        @Override
        public void run() {
            TimeLineBeanData data = request.getTimeLineBeanData();
            Bitmap bitmap = data == null ? null : decode(data, time);
            synchronized (pending) {
                // The key leaves pending even when decoding failed, so a later getThumbnail tries
                // it again.
                pending.remove(key);
            }
            if (bitmap != null) {
                cache.put(key, bitmap);
                if (request instanceof View) {
                    // invalidate must run on the main thread; the redraw calls getThumbnail again,
                    // which now hits the cache.
                    mainHandler.post(((View) request)::invalidate);
                }
            }
        }
    }
}
