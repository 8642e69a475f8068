/*
 * RxJava Function that discards its argument and, when applied, calls
 * GalleryRepository.getMediaGroup with the repository, Context, index and MediaGroupItem fixed at
 * construction. It returns that result unchanged.
 */
package unnamed;

import android.content.Context;

import com.bradalio.mediasourcelib.model.MediaGroupItem;
import io.reactivex.functions.Function;

public final class MediaGroupFunction implements Function {
    private final GalleryRepository owner;
    private final Context context;
    private final int index;
    private final MediaGroupItem item;

    public MediaGroupFunction(GalleryRepository galleryRepository, Context context, int i, MediaGroupItem mediaGroupItem) {
        this.owner = galleryRepository;
        this.context = context;
        this.index = i;
        this.item = mediaGroupItem;
    }

    @Override
    public final Object apply(Object obj) {
        return GalleryRepository.getMediaGroup(owner, context, index, item);
    }
}
