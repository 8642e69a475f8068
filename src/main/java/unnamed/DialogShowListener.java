/*
 * Forwards the window's show event to the ContentDialog's show callback, reading the callback at
 * event time so one set later still fires.
 */
package unnamed;

import android.content.DialogInterface;

final class DialogShowListener implements DialogInterface.OnShowListener {
    private final ContentDialog dialog;

    public DialogShowListener(ContentDialog dialog) {
        this.dialog = dialog;
    }

    public final void onShow(DialogInterface dialog) {
        ContentDialog.OnShowCallback callback = this.dialog.showCallback;
        if (callback != null) {
            callback.onShow();
        }
    }
}
