/*
 * Clears the owning fragment's cancel-dialog flag when the confirm dialog closes, so a later Back
 * press can open it again.
 */
package unnamed;

final class CancelDialogDismissCallback implements BottomDialog.DismissCallback {
    private final UploadProgressDialogFragment owner;

    public CancelDialogDismissCallback(UploadProgressDialogFragment uploadProgressDialogFragment) {
        this.owner = uploadProgressDialogFragment;
    }

    public final void onDismiss2() {
        this.owner.cancelDialogShowing = false;
    }
}
