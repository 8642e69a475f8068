/*
 * Glide model loader that accepts every ThumbnailParams. Its load data is keyed by the params'
 * cache key and uses a ThumbnailFetcher to produce the Bitmap, so params with equal keys share
 * cached results.
 */
package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.signature.ObjectKey;

public final class ThumbnailModelLoader implements ModelLoader<ThumbnailParams, Bitmap> {
    @Override
    public final LoadData<Bitmap> buildLoadData(ThumbnailParams params, int i, int j, Options options) {
        return new LoadData<>(new ObjectKey(params.toCacheKey()),new ThumbnailFetcher(params));
    }
    @Override
    public final boolean handles(ThumbnailParams thumbnailParams){
        return true;
    }
}
