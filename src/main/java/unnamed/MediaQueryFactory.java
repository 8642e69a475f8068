/*
 * RxJava mapping function that ignores its input and returns the loader's selectedGroup. If that
 * field is null, it first creates a MediaStoreGroupLoader, loads it for the media kind, and stores
 * it there. mediaType 0 selects video, 1 photo, and any other value both. Once set, the stored
 * loader is returned even by factories built with a different mediaType.
 */
package unnamed;

import android.content.Context;
import io.reactivex.functions.Function;

/**
 * Lazily creates the media loader of the group loader for the requested media type.
 */
final class MediaQueryFactory implements Function {
    private final MediaGroupLoader loader;
    private final int mediaType;
    private final Context context;

    public MediaQueryFactory(MediaGroupLoader mediaGroupLoader, int i, Context context) {
        this.loader = mediaGroupLoader;
        this.mediaType = i;
        this.context = context;
    }

    @Override
    public final Object apply(Object obj) {
        MediaGroupLoader mediaGroupLoader = this.loader;
        int i = this.mediaType;
        Context context = this.context;
        if (mediaGroupLoader.selectedGroup == null) {
            MediaStoreGroupLoader mediaLoader = new MediaStoreGroupLoader();
            mediaLoader.load(context, i == 0 ? MediaKind.VIDEO : i == 1 ? MediaKind.PHOTO : MediaKind.PHOTO_AND_VIDEO);
            mediaGroupLoader.selectedGroup = mediaLoader;
        }
        return mediaGroupLoader.selectedGroup;
    }
}
