/*
 * Contract for a view that shows media groups and their items. It exposes the activity, the
 * context and the position of a given media model so that a presenter can drive it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.selvanex.mobile.component.utils.mvp.MvpView;
import com.bradalio.gallery.media.adapter.MediaEntity;
import com.bradalio.gallery.model.MediaModel;
import com.bradalio.mediasourcelib.model.MediaGroupItem;

import java.util.List;

public interface MediaGroupView extends MvpView {
    void showMediaGroups(List<MediaEntity<MediaModel>> groupItems);

    void showGroupItems(List<MediaGroupItem> groupItems);

    Activity getActivity();

    Context getContext();

    int indexOfMedia(MediaModel model);

    void showGroupItem(MediaGroupItem model);
}
