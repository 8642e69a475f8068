/*
 * Reacts to each value of CollageFragment's observed mediaModels. Each value is cast to a single
 * MediaModel, stored as the selection and pushed as a one-entry index map. It is then matched
 * against templates as a one-item list. The listener, when set, gets the media and its matches;
 * without a listener the state still changes.
 */
package unnamed;

import com.bradalio.eeyeful.template.model.EeyeFulTempInfo;
import com.bradalio.gallery.model.MediaModel;

import java.util.List;
import androidx.lifecycle.Observer;

import kotlin.collections.CollectionsKt;

final class SelectedMediaObserver<T> implements Observer {
   final CollageFragment fragment;

   @Override
   public final void onChanged(Object value) {
      MediaModel media = (MediaModel) value;
      CollageFragment.setSelectedMedia(fragment, media);
      CollageFragment.pushSelection(fragment, media);
      List<EeyeFulTempInfo> list = AlbumTemplatePresenter.matchTemplateInfo(CollectionsKt.listOf(CollageFragment.getSelectedMedia(fragment)));
      CollageFragment.CollageCallback callback = fragment.listener;
      if (callback != null) {
         callback.onMediaSelected(CollageFragment.getSelectedMedia(fragment), list);
      }
   }

   SelectedMediaObserver(CollageFragment fragment) {
      this.fragment = fragment;
   }
}
