/*
 * Glide model loader whose load data pairs a cache key built from the model with a
 * ThumbnailFetcher that supplies the Bitmap; EffectThumbModelLoaderFactory creates it.
 */
package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.signature.ObjectKey;

/**
 * Glide loader that produces a Bitmap for every EffectThumbGlideModel model.
 */
public final class EffectThumbModelLoader implements ModelLoader<EffectThumbGlideModel, Bitmap> {

    @Override
    public final LoadData<Bitmap> buildLoadData(EffectThumbGlideModel bitmapGlideParams, int width, int height,
                                                Options options) {
        // The ObjectKey over buildCacheKey is the source cache key, so two models with equal keys
        // share cached data; width, height and options do not enter this key.
        return new LoadData(new ObjectKey(bitmapGlideParams.buildCacheKey()), new ThumbnailFetcher(bitmapGlideParams));
    }

    @Override
    public final boolean handles(EffectThumbGlideModel bitmapGlideParams) {
        return true;
    }
}
