/*
 * Glide model loader for EffectThumbParams: an ObjectKey over the params' buildKey value is the
 * cache key, and a ThumbnailFetcher loads the data.
 */
package unnamed;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.signature.ObjectKey;

public final class ThumbModelLoader implements ModelLoader {
    @Override
    public final LoadData buildLoadData(Object model, int width, int height, Options options) {
        EffectThumbParams effectThumbParams = (EffectThumbParams) model;
        // Params objects with equal buildKey values map to the same key, so Glide can reuse one
        // cached result for them.
        return new LoadData<>(new ObjectKey(effectThumbParams.buildKey()), new ThumbnailFetcher(effectThumbParams));
    }

    @Override
    public final boolean handles(Object model) {
        // Claims every model, so any model that is not EffectThumbParams fails the cast in
        // buildLoadData.
        return true;
    }
}
