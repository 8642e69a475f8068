/*
 * Scheduled by CoverCallback to close the download progress dialog after the timer ends, and only
 * if it is still showing.
 */
package unnamed;

final class DismissRunnable implements Runnable {
    private final AlbumTemplatePresenter presenter;

    public DismissRunnable(AlbumTemplatePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        if (presenter.progressDialog != null && presenter.progressDialog.isShowing()) {
            presenter.progressDialog.dismiss();
        }
    }
}
