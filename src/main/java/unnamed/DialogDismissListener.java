package unnamed;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnDismissListener {
    private final ContentDialog dialog;

    public DialogDismissListener(ContentDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * The callback is read at dismiss time, so one set after build() still fires. If it is null,
     * nothing happens.
     */
    public final void onDismiss(DialogInterface dialog) {
        ContentDialog.OnDismissCallback callback = this.dialog.dismissCallback;
        if (callback != null) {
            callback.onDismiss();
        }
    }
}
