package unnamed;

import com.bumptech.glide.load.model.ModelLoader;

public final class ThumbModelLoader implements ModelLoader {
    @Override
    public final LoadData buildLoadData(Object model, int width, int height, LoadOptions options) {
        EffectThumbParams effectThumbParams = (EffectThumbParams) model;
        return new LoadData<>(new SourceFetcher(effectThumbParams.buildKey()), new ThumbFetcher(effectThumbParams));
    }

    @Override
    public final boolean handles(Object model) {
        return true;
    }
}
