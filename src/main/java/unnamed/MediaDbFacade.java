/*
 * Static entry points that forward to the singleton GalleryDatabase's MediaRepository; init must
 * be called first, because the repository exists only after it.
 */
package unnamed;

import android.content.Context;

import com.bradalio.gallery.model.MediaModel;

import java.util.List;

public final class MediaDbFacade {

    public static void insertMedia(MediaModel model) {
        GalleryDatabase.getInstance().mediaRepository.insert(model);
    }

    public static MediaModel getVideoMedia(String filePath) {
        return GalleryDatabase.getInstance().mediaRepository.getVideoMedia(filePath);
    }

    public static MediaModel getImageMedia(String filePath) {
        return GalleryDatabase.getInstance().mediaRepository.getImageMedia(filePath);
    }


    public static void insertMediaList(List<MediaModel> list) {
        GalleryDatabase.getInstance().mediaRepository.insertAll(list);
    }

    public static void init(Context context) {
        // The application context outlives any activity, so the database helper keeps no screen
        // alive.
        GalleryDatabase.getInstance().init(context.getApplicationContext());
    }


}
