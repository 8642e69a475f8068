/*
 * Clears cancelDialogShown when the cancel confirmation closes, so the next back press can open it
 * again.
 */
package unnamed;

final class ExportCancelDialogDismissCallback implements BottomDialog.DismissCallback {
    private final ExportProgressPresenter parent;

    public ExportCancelDialogDismissCallback(ExportProgressPresenter exportPresenter) {
        this.parent = exportPresenter;
    }

    @Override
    public final void onDismiss2() {
        this.parent.cancelDialogShown = false;
    }
}
