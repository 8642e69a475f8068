/*
 * Glide factory declared for BitmapModel models and Bitmap data: each build call returns a new
 * BitmapModelLoader without using the multi-model factory, and teardown only writes a debug log
 * line.
 */
package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

public final class BitmapModelLoaderFactory implements ModelLoaderFactory<BitmapModel, Bitmap> {
    @Override
    public final ModelLoader<BitmapModel, Bitmap> build(MultiModelLoaderFactory multiModelLoaderFactory) {
        return new BitmapModelLoader();
    }

    @Override
    public final void teardown() {
        DebugLogger.log("GlideV4 teardown");
    }
}
