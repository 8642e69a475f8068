/*
 * Glide factory declared for EffectThumbParams models and Bitmap data; each build call returns a
 * new ThumbModelLoader without using the multi-model factory, and teardown does nothing.
 */
package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

public final class ThumbModelLoaderFactory implements ModelLoaderFactory<EffectThumbParams, Bitmap> {
    @Override
    public final ModelLoader<EffectThumbParams, Bitmap> build(MultiModelLoaderFactory multiModelLoaderFactory) {
        return new ThumbModelLoader();
    }

    @Override
    public final void teardown() {
    }
}
