/*
 * Glide factory that returns a new stateless EffectThumbModelLoader on each build call, so
 * teardown has nothing to release.
 */
package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

public final class EffectThumbModelLoaderFactory implements ModelLoaderFactory<EffectThumbGlideModel, Bitmap> {

    @Override
    public final ModelLoader<EffectThumbGlideModel, Bitmap> build(MultiModelLoaderFactory multiModelLoaderFactory) {
        return new EffectThumbModelLoader();
    }

    @Override
    public final void teardown() {
    }
}
