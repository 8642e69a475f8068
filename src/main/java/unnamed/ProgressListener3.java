package unnamed;

/**
 * Moves the download dialog to the given index; loadMedia creates that dialog before the download
 * starts.
 */
final class ProgressListener3 implements IndexListener {
    private final AlbumTemplatePresenter presenter;

    public ProgressListener3(AlbumTemplatePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onIndexChanged(int index) {
        presenter.progressDialog.updateProgress(index);
    }
}
