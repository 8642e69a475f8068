/*
 * Dismiss listener for the download progress dialog; each dismissal passes the presenter's current
 * selectedList to MediaDownloadHelper.removeCachedFiles.
 */
package unnamed;

import android.content.DialogInterface;

final class ReleaseOnDismissListener implements DialogInterface.OnDismissListener {
    private final AlbumTemplatePresenter presenter;

    public ReleaseOnDismissListener(AlbumTemplatePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        MediaDownloadHelper.removeCachedFiles(presenter.selectedList);
    }
}
