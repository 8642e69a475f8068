/*
 * Handles taps on the category grid of a TemplateGalleryCategoryFragment. The tapped MediaModel is
 * read from the fragment's adapter by position. A tap on an item's preview icon opens the photo
 * preview screen. A tap on the item itself goes one of two ways, chosen by the fragment's download
 * mode: it goes to the fragment's pick path, or it is set straight on the shared view model.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.bradalio.gallery.model.MediaModel;
import com.bradalio.gallery.preview.PhotoPreviewActivity;
import com.bradalio.gallery.template.TemplateGalleryCategoryAdapter;
import com.bradalio.mediasourcelib.model.MediaFileUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.List;
import androidx.fragment.app.FragmentActivity;

public final class CategoryItemClickListener extends OnItemClickListener
{
    final TemplateGalleryCategoryFragment fragment;

    @Override
    public final void onItemChildClick(final BaseQuickAdapter<?, ?> baseQuickAdapter, final View view, final int n) {
        super.onItemChildClick(baseQuickAdapter, view, n);
        // Only the preview icon reacts here; any other child view does nothing beyond the
        // superclass call.
        if (view != null && R.id.template_item_preview_icon == view.getId()) {
            if (TemplateGalleryCategoryFragment.getAdapter(this.fragment) == null) {
                return;
            }
            final TemplateGalleryCategoryAdapter adapter = TemplateGalleryCategoryFragment.getAdapter(this.fragment);
            MediaModel value = null;
            List<MediaModel> data;
            // Position n is used directly as the list index. If the adapter or its data is
            // missing, value stays null, and the launcher then gets a null path and a null model.
            if (adapter != null && (data = adapter.getData()) != null) {
                value = data.get(n);
            }
            final PhotoPreviewActivity.Launcher launcher = PhotoPreviewActivity.launcher;
            final FragmentActivity activity = this.fragment.getActivity();
            if (activity != null) {
                // The GIF flag is worked out from the file path, and the tapped view is passed
                // along; 8001 is the request code given to the launcher.
                launcher.start((Activity) activity, MediaFileUtils.IsGifFileType(((value != null) ? value.getFilePath() : null)), false, ((value != null) ? value.getFilePath() : null), value, view, 8001);
            }
        }
    }

    @Override
    public final void onSimpleItemClick(final BaseQuickAdapter<?, ?> baseQuickAdapter, final View view, final int n) {
        if (TemplateGalleryCategoryFragment.getAdapter(this.fragment) == null) {
            return;
        }
        final TemplateGalleryCategoryAdapter adapter = TemplateGalleryCategoryFragment.getAdapter(this.fragment);
        MediaModel value = null;
        List<MediaModel> data;
        if (adapter != null && (data = adapter.getData()) != null) {
            value = data.get(n);
        }
        // In download mode the model goes through onMediaPicked, which may download a remote file
        // first. Otherwise the model is set on mediaModels as it is.
        if (TemplateGalleryCategoryFragment.isDownloadModeOf(this.fragment)) {
            TemplateGalleryCategoryFragment.onMediaPicked(this.fragment, value);
        } else {
            TemplateGalleryCategoryFragment.getViewModel(this.fragment).mediaModels.setValue(value);
        }
        // Only models whose source type is 0 are reported as picks.
        if (value != null && value.getSourceType() == 0) {
            GalleryReporter.reportPick(this.fragment.getContext(), "\u7d20\u6750\u5e93");
        }
    }

    CategoryItemClickListener(final TemplateGalleryCategoryFragment fragment) {
        this.fragment = fragment;
    }
}
