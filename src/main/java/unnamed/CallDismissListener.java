/*
 * Click handler that dismisses the bottom dialog it was built with; CallDialogManager attaches it
 * to the call dialog's negative button.
 */
package unnamed;

import android.view.View;

final class CallDismissListener implements View.OnClickListener {
    final BottomDialog2 dialog;

    CallDismissListener(BottomDialog2 bottomDialog) {
        this.dialog = bottomDialog;
    }

    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
