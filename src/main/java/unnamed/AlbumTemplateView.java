/*
 * Lets the presenter push the prepared media list to the screen and reach the activity and context
 * for its dialogs and toasts.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.selvanex.mobile.component.utils.mvp.MvpView;
import com.bradalio.gallery.model.MediaModel;

import java.util.ArrayList;

public interface AlbumTemplateView extends MvpView {
    void showMediaList(ArrayList<MediaModel> list);

    Activity getActivity();

    Context getContext();
}
