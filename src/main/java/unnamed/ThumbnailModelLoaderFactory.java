/*
 * Glide factory that returns a new ThumbnailModelLoader on each build call and ignores the
 * multi-factory; teardown is empty because the factory holds nothing to release.
 */
package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

public final class ThumbnailModelLoaderFactory implements ModelLoaderFactory<ThumbnailParams, Bitmap> {

    @Override
    public final void teardown() {
    }

    @Override
    public final ModelLoader<ThumbnailParams, Bitmap> build(MultiModelLoaderFactory multiFactory) {
        return new ThumbnailModelLoader();
    }
}
