package unnamed;

import android.content.Context;
import io.reactivex.functions.Function;

/**
 * Defers GalleryRepository.getGroupItem. The apply argument must be a MediaStoreGroupLoader, or the cast
 * throws ClassCastException.
 */
final class ContextItemFunction implements Function {
    private final GalleryRepository owner;
    private final int index;
    private final Context context;

    public ContextItemFunction(GalleryRepository galleryRepository, int i, Context context) {
        this.owner = galleryRepository;
        this.index = i;
        this.context = context;
    }

    @Override
    public final Object apply(Object obj) {
        return GalleryRepository.getGroupItem(owner, index, context, (MediaStoreGroupLoader) obj);
    }
}
