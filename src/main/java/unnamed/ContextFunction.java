/*
 * RxJava Function that ignores its argument and, when applied, calls GalleryRepository.getItem
 * with the repository, index and Context fixed at construction.
 */
package unnamed;

import android.content.Context;
import io.reactivex.functions.Function;

final class ContextFunction implements Function {
    private final GalleryRepository owner;
    private final int index;
    private final Context context;

    public ContextFunction(GalleryRepository galleryRepository, int i, Context context) {
        this.owner = galleryRepository;
        this.index = i;
        this.context = context;
    }

    @Override
    public final Object apply(Object obj) {
        return GalleryRepository.getItem(owner, index, context);
    }
}
