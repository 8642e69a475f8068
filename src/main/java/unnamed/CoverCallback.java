/*
 * Receives the download results started by loadMedia. Each callback restarts a 300 ms main-thread
 * timer to close the progress dialog, so only the last one closes it. Downloaded items are copied
 * into selectedList, and the list is checked for unsupported files before loadMedia runs again.
 */
package unnamed;

import com.bradalio.gallery.model.MediaModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import io.reactivex.android.schedulers.AndroidSchedulers;

final class CoverCallback implements MediaListListener {
    final AlbumTemplatePresenter presenter;

    CoverCallback(AlbumTemplatePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClear() {
        if (presenter.dismissDisposable != null) {
            presenter.dismissDisposable.dispose();
            presenter.dismissDisposable = null;
        }
        // The previous timer is disposed first, so repeated clears leave only one dismissal
        // pending.
        presenter.dismissDisposable = AndroidSchedulers.mainThread().scheduleDirect(new DismissRunnable(presenter), 300, TimeUnit.MILLISECONDS);
    }

    @Override
    public void onMediaUpdated(List<? extends MediaModel> mediaList) {
        if (presenter.dismissDisposable != null) {
            presenter.dismissDisposable.dispose();
            presenter.dismissDisposable = null;
        }
        presenter.dismissDisposable = AndroidSchedulers.mainThread().scheduleDirect(new DismissRunnable(presenter), 300, TimeUnit.MILLISECONDS);

        // Items are matched on the raw path; an item whose file path is still an HTTP URL is
        // treated as not downloaded and left alone.
        for (MediaModel media : mediaList) {
            int index = -1;
            for (int i = 0; i < presenter.selectedList.size(); ++i) {
                if (media.getRawFilepath().equals(presenter.selectedList.get(i).getRawFilepath())) {
                    index = i;
                    break;
                }
            }
            if (index != -1 && !GalleryUtils.isHttpUrl(media.getFilePath())) {
                presenter.selectedList.get(index).coverItem(media);
            }
        }
        List<Integer> errorTypeList = new ArrayList<>();
        // Items with view type 2 are exempt. For the rest, 1-based positions with paths that fail
        // isSupportedFile are collected, e.g. failures at indices 1 and 3 give [2, 4].
        for (int i = 0; i < presenter.selectedList.size(); ++i) {
            if (presenter.selectedList.get(i).getMediaViewType() != 2
                    && presenter.selectedList.get(i).getMediaViewType() != 2
                    && !AlbumTemplatePresenter.isSupportedFile(presenter.selectedList.get(i).getFilePath())) {
                errorTypeList.add(i + 1);
            }
        }
        if (presenter.showUnsupportedTypes(errorTypeList)) {
            // loadMedia copies each item into a new list before it replaces selectedList, so it
            // can safely be given selectedList itself.
            presenter.loadMedia(presenter.selectedList);
        }
    }
}
