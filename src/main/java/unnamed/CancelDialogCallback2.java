package unnamed;

/**
 * Clears the flag when the confirmation closes, so Back can open it again.
 */
final class CancelDialogCallback2 implements BottomDialog.DismissCallback {
    private final ExportProgressPresenter parent;

    public CancelDialogCallback2(ExportProgressPresenter exportPresenter) {
        this.parent = exportPresenter;
    }

    @Override
    public final void onDismiss2() {
        this.parent.cancelDialogShown = false;
    }
}
