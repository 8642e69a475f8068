package unnamed;

import android.content.Context;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

import com.selvanex.teldedex.supertimeline.thumbnail.model.TimeLineBeanData;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Reads single frames of clip files in the background: a video frame at a time, or the picture
 * (or a GIF's first frame). The callback runs on the loader's thread; null when nothing could be
 * read.
 */
public final class ThumbnailLoader {
    private static final int MAX_SIDE = 320;
    private static volatile ThumbnailLoader instance;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    /** Frames are read at most this size (a loader made by create() takes its own). */
    public int maxSide = MAX_SIDE;
    public Object listener;
    public int loadMode;
    public int failedImage;

    /** A loader of its own for one screen (the slideshow editor's slot covers), frames within width x height. */
    public static ThumbnailLoader create(Context context, int width, int height, String cacheName, int[] cacheParams, int maxCount) {
        ThumbnailLoader loader = new ThumbnailLoader();
        loader.maxSide = Math.max(width, height);
        return loader;
    }

    /** The picture shown for a file that cannot be read. */
    public void setFailedImage(int resId) {
        failedImage = resId;
    }

    public void init() {
    }

    public static ThumbnailLoader getInstance() {
        if (instance == null) {
            synchronized (ThumbnailLoader.class) {
                if (instance == null) {
                    instance = new ThumbnailLoader();
                }
            }
        }
        return instance;
    }

    /** A frame of the file: the picture itself (scaled within maxSide) or a video's frame at timeMs; null when unreadable. */
    public Bitmap decode(String filePath, boolean video, long timeMs) {
        Bitmap bitmap = null;
        try {
            if (video) {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(filePath);
                    bitmap = retriever.getFrameAtTime(timeMs * 1000L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                } finally {
                    retriever.release();
                }
            } else {
                BitmapFactory.Options bounds = new BitmapFactory.Options();
                bounds.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(filePath, bounds);
                BitmapFactory.Options options = new BitmapFactory.Options();
                int sample = 1;
                while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= maxSide) {
                    sample *= 2;
                }
                options.inSampleSize = sample;
                bitmap = BitmapFactory.decodeFile(filePath, options);
            }
        } catch (Exception e) {
            bitmap = null;
        }
        return bitmap;
    }

    public final class LoadTask implements Runnable {
        private final TimeLineBeanData data;
        private final ThumbnailHelper.ThumbnailCallback callback;
        private final long timeMs;

        public LoadTask(TimeLineBeanData data, ThumbnailHelper.ThumbnailCallback callback, long timeMs) {
            this.data = data;
            this.callback = callback;
            this.timeMs = timeMs;
        }

        @Override
        public void run() {
            Bitmap bitmap = decode(data.filePath, data.bitMapPoolMode == com.selvanex.teldedex.supertimeline.thumbnail.model.BitMapPoolMode.Video, timeMs);
            if (callback != null) {
                callback.onThumbnailReady(bitmap);
            }
        }
    }
}
