/*
 * Forwards each download index change to the presenter's progress dialog, so the dialog follows
 * how many of the started downloads have been reached.
 */
package unnamed;

final class AlbumDownloadProgressListener implements IndexListener {
    private final AlbumTemplatePresenter presenter;

    public AlbumDownloadProgressListener(AlbumTemplatePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onIndexChanged(int index) {
        presenter.progressDialog.updateProgress(index);
    }
}
