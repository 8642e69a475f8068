package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.FileNotFoundException;

/**
 * Glide fetcher of an effect template's thumbnail: the first frame of the style's picture, decoded by the
 * engine (FrameDecoder). Serves the three thumbnail models the editor registers.
 */
public final class ThumbnailFetcher implements DataFetcher<Bitmap> {
    private final String stylePath;

    public ThumbnailFetcher(ThumbnailParams params) {
        this.stylePath = params.stylePath;
    }

    public ThumbnailFetcher(EffectThumbParams params) {
        this.stylePath = params.stylePath;
    }

    public ThumbnailFetcher(EffectThumbGlideModel params) {
        this.stylePath = params.stylePath;
    }

    @Override
    public void loadData(Priority priority, DataCallback<? super Bitmap> callback) {
        Bitmap bitmap = FrameDecoder.decodeFrame(stylePath, 0f, 0f, 0);
        if (bitmap == null) {
            callback.onLoadFailed(new FileNotFoundException(stylePath));
        } else {
            callback.onDataReady(bitmap);
        }
    }

    @Override
    public void cleanup() {
    }

    @Override
    public void cancel() {
    }

    @Override
    public Class<Bitmap> getDataClass() {
        return Bitmap.class;
    }

    @Override
    public DataSource getDataSource() {
        return DataSource.LOCAL;
    }
}
