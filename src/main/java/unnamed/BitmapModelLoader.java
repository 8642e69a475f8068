/*
 * Glide model loader that treats each model as a BitmapModel, uses a SourceFetcher over the
 * model's source as the load's cache key, and fetches the data through a BitmapDataFetcher.
 */
package unnamed;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;

public final class BitmapModelLoader implements ModelLoader {
    @Override
    public final LoadData buildLoadData(Object model, int width, int height, Options options) {
        BitmapModel bitmapModel = (BitmapModel) model;
        return new LoadData<>(new SourceFetcher(bitmapModel.getSource()), new BitmapDataFetcher(bitmapModel));
    }

    @Override
    public final boolean handles(Object model) {
        // Claims every model it is asked about, so buildLoadData relies on only BitmapModel
        // instances reaching this loader; a model of any other type fails the cast there.
        DebugLogger.log("GlideV4 handles");
        return true;
    }
}
