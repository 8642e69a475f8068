package unnamed;

import com.bradalio.gallery.model.MediaModel;

import java.util.List;

/**
 * Media picked in the gallery, handed back to the page that opened it; action is the gallery
 * action that picked them (6 single file, 8 collage/overlay).
 */
public final class MediaChooseEvent {
    public List<MediaModel> mediaList;
    public int action;

    public MediaChooseEvent(List<MediaModel> mediaList) {
        this.mediaList = mediaList;
    }
}
