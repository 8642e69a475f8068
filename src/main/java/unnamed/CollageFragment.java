/*
 * Gallery fragment for picking one media item for a collage. onCreate fetches two activity-scoped
 * view models and fills editorFragment and cropPage. onViewCreated wires the cancel and done
 * buttons and observes the picker's mediaModels. SelectedMediaObserver turns each emission into a
 * stored selection, a one-entry index map and a listener call, using the static accessors to reach
 * private state.
 */
package unnamed;

import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.bradalio.eeyeful.template.model.EeyeFulTempInfo;
import com.bradalio.gallery.model.MediaModel;
import com.bradalio.mediasourcelib.model.MediaGroupItem;

import java.util.HashMap;
import java.util.List;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

public final class CollageFragment extends BaseGalleryFragment {
   public MediaPickerViewModel mediaSelectViewModel;
   private MediaModel selectedMedia;
   private MediaGroupViewModel mediaDirViewModel;
   private HashMap viewCache;
   public CollageFragment.CollageCallback listener;

   /**
    * Replaces the picker's mediaIndexMap with a fresh map that holds only this media, paired with
    * a one-entry SparseIntArray (key 1, value -1), so any earlier selection is dropped rather than
    * merged.
    */
   public static final void pushSelection(CollageFragment fragment, MediaModel media) {
      SparseIntArray indexes = new SparseIntArray();
      indexes.put(1, -1);
      HashMap map = new HashMap<>();
      map.put(media, indexes);
      fragment.mediaSelectViewModel.mediaIndexMap.setValue(map);
   }

   public static final MediaModel getSelectedMedia(CollageFragment fragment) {
      return fragment.selectedMedia;
   }

   public static final void setSelectedMedia(CollageFragment fragment, MediaModel media) {
      fragment.selectedMedia = media;
   }

   /**
    * Returns 1 for any media, null included; the argument is never read.
    */
   @Override
   public final int indexOfMedia(MediaModel media) {
      return 1;
   }

   @Override
   protected final int getLayoutId() {
      return R.layout.gallery_collage_fragment_layout;
   }

   @Override
   protected final void onGroupChanged(MediaGroupItem group) {
      this.mediaDirViewModel.groupItems.setValue(group);
   }

   @Override
   public final void onDestroyView() {
      super.onDestroyView();
      // Emptying the cache keeps a later view from reusing entries that point into the destroyed
      // hierarchy.
      HashMap cache = this.viewCache;
      if (cache != null) {
         cache.clear();
      }
   }

   @Override
   public final void onDestroy() {
      super.onDestroy();
      FragmentActivity activity = this.getActivity();
      if (activity != null) {
         // Clears the activity's whole ViewModelStore, which holds both models fetched in onCreate
         // and any other activity-scoped model.
         ViewModelStore viewModelStore = activity.getViewModelStore();
         if (viewModelStore != null) {
            viewModelStore.clear();
         }
      }
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Both models come from the activity's store, so fragments of the same activity that ask for
      // these classes share the instances.
      ViewModel dirViewModel = new ViewModelProvider((ViewModelStoreOwner) this.requireActivity()).get(MediaGroupViewModel.class);
      this.mediaDirViewModel = (MediaGroupViewModel) dirViewModel;
      ViewModel selectViewModel = new ViewModelProvider((ViewModelStoreOwner) this.requireActivity()).get(MediaPickerViewModel.class);
      this.mediaSelectViewModel = (MediaPickerViewModel) selectViewModel;
      GiphyTabFragment.Companion giphyCompanion = GiphyTabFragment.Companion;
      this.editorFragment = GiphyTabFragment.Companion.create(false, true);
      this.cropPage = CropPage.Companion.newInstance(true);
   }

   @Override
   public final void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      ((TextView) this.showFragment(R.id.tv_cancel)).setOnClickListener(new CancelClickListener(this));
      ((TextView) this.showFragment(R.id.tv_done)).setOnClickListener(new DoneClickListener(this));
      // The view lifecycle owner stops delivery at onDestroyView, so no selection update arrives
      // without a view.
      this.mediaSelectViewModel.mediaModels.observe(this.getViewLifecycleOwner(), new SelectedMediaObserver(this));
   }

   // Looks views up once and caches them by id
   private View showFragment(int id) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View view = (View) this.viewCache.get(id);
      // A null from findViewById is cached too, but it reads back as a miss, so the lookup repeats
      // on the next call.
      if (view == null) {
         View root = this.getView();
         if (root == null) {
            return null;
         }

         view = root.findViewById(id);
         this.viewCache.put(id, view);
      }
      return view;
   }

   public interface CollageCallback {
      void onMediaSelected(MediaModel item, List<EeyeFulTempInfo> info);

      void onCancel();

      void onDone();
   }
}
