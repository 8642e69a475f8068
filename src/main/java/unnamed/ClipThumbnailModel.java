/*
 * Carries the inputs of one clip's grid thumbnail and loads it through Glide: the factory's loader
 * keys each request with cacheKey and its fetcher calls decode synchronously on Glide's loading
 * thread. decode reads the file as an image first and, when that yields nothing, takes the video
 * frame at frameTime, then turns the bitmap by the rotation. Models whose path, frame time,
 * rotation and reversal agree get the same key, whatever their index or storyboard.
 */
package unnamed;

import teldedex.engine.storyboard.QStoryboard;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

/**
 * Glide model of one clip's thumbnail in the clip grid: the frame of the clip file at the start of
 * its trim range (at the start of the reversed range in reverse-trim mode), turned by the clip's
 * rotation. Register {@link Factory} for ClipThumbnailModel -> Bitmap.
 */
public final class ClipThumbnailModel {
    public final int index;
    public final String path;
    public final int trimStart;
    public final int srcStart;
    public final int rotation;
    public final int reverseStart;
    public final int reverseEnd;
    public final QStoryboard storyboard;
    public final boolean reversed;

    public ClipThumbnailModel(int index, String path, int trimStart, int srcStart, Integer rotation,
            int reverseStart, int reverseEnd, QStoryboard storyboard, boolean reversed) {
        this.index = index;
        this.path = path;
        this.trimStart = trimStart;
        this.srcStart = srcStart;
        // A null rotation is stored as 0, so decode leaves the frame unturned.
        this.rotation = rotation == null ? 0 : rotation;
        this.reverseStart = reverseStart;
        this.reverseEnd = reverseEnd;
        this.storyboard = storyboard;
        this.reversed = reversed;
    }

    /** Position of the shown frame in the file, in ms. */
    int frameTime() {
        // A non-negative reverseStart wins; otherwise srcStart 1000 and trimStart 500 give 1500
        // ms.
        return reverseStart >= 0 ? reverseStart : srcStart + trimStart;
    }

    String cacheKey() {
        // A change in any of these four values yields a new key and so a fresh decode.
        return path + "|" + frameTime() + "|" + rotation + "|" + reversed;
    }

    Bitmap decode() {
        // A video file gives null here, sending the load to the retriever below.
        Bitmap frame = BitmapFactory.decodeFile(path);
        if (frame == null) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(path);
                // The retriever takes microseconds, so 1500 ms becomes 1,500,000; CLOSEST_SYNC
                // returns the nearest sync frame, which can lie some way from that time.
                frame = retriever.getFrameAtTime(frameTime() * 1000L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            } finally {
                // Runs even when setDataSource or the grab throws; an error from release is
                // swallowed so it does not replace that exception or discard a frame.
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        }
        // Rotations of 0, 360 or -360 skip the copy; 90 yields a new bitmap with width and height
        // swapped.
        if (frame != null && rotation % 360 != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            frame = Bitmap.createBitmap(frame, 0, 0, frame.getWidth(), frame.getHeight(), matrix, true);
        }
        return frame;
    }

    public static final class Factory implements ModelLoaderFactory<ClipThumbnailModel, Bitmap> {
        @NonNull
        @Override
        public ModelLoader<ClipThumbnailModel, Bitmap> build(@NonNull MultiModelLoaderFactory multiFactory) {
            return new ModelLoader<ClipThumbnailModel, Bitmap>() {
                @Override
                public LoadData<Bitmap> buildLoadData(@NonNull ClipThumbnailModel model, int width, int height, @NonNull Options options) {
                    return new LoadData<>(new ObjectKey(model.cacheKey()), new DataFetcher<Bitmap>() {
                        @Override
                        public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super Bitmap> callback) {
                            try {
                                // A null frame is reported as a failure naming the path, and a
                                // thrown exception goes to Glide instead of propagating.
                                Bitmap frame = model.decode();
                                if (frame != null) {
                                    callback.onDataReady(frame);
                                } else {
                                    callback.onLoadFailed(new IllegalStateException("no frame in " + model.path));
                                }
                            } catch (Exception e) {
                                callback.onLoadFailed(e);
                            }
                        }

                        @Override
                        public void cleanup() {
                        }

                        // Empty, so a decode already started runs until it returns.
                        @Override
                        public void cancel() {
                        }

                        @NonNull
                        @Override
                        public Class<Bitmap> getDataClass() {
                            return Bitmap.class;
                        }

                        @NonNull
                        @Override
                        public DataSource getDataSource() {
                            return DataSource.LOCAL;
                        }
                    });
                }

                @Override
                public boolean handles(@NonNull ClipThumbnailModel model) {
                    // Every model is accepted.
                    return true;
                }
            };
        }

        @Override
        public void teardown() {
        }
    }
}
