/*
 * A listener told when its media list is cleared or when it receives an updated list.
 */
package unnamed;

import com.bradalio.gallery.model.MediaModel;

import java.util.List;

public interface MediaListListener {

    void onClear();

    void onMediaUpdated(List<? extends MediaModel> list);
}
