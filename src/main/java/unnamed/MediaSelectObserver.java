/*
 * Applies each observed pick to the fragment's media board within the configured count limits.
 */
package unnamed;

import androidx.lifecycle.Observer;

import com.bradalio.gallery.model.MediaModel;

final class MediaSelectObserver implements Observer {
    private final GalleryMainFragment fragment;

    public MediaSelectObserver(GalleryMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object media) {
        MediaModel entry = (MediaModel) media;
        GalleryOptions options = GalleryConfigHolder.getInstance().options;
        int minCount = options.minCount;
        int maxCount = options.maxCount;
        // minCount and maxCount both 1 mean single-pick mode: selectSingle replaces the selection
        // instead of toggling.
        if (minCount == 1 && maxCount == 1) {
            fragment.mediaBoard.selectSingle(entry);
        } else {
            // Only an unselected item can break the cap. With maxCount 3 and three selected, a
            // fourth pick just toasts.
            if (!fragment.mediaBoard.isSelected(entry) && maxCount > GalleryOptions.NO_LIMIT && fragment.mediaBoard.getSelectedMediaCount() == maxCount) {
                ToastUtils4.showToast(fragment.getActivity(), fragment.getString(R.string.xy_module_album_template_enough_tip_text));
                return;
            }
            fragment.mediaBoard.toggleSelect(entry);
        }
    }
}
