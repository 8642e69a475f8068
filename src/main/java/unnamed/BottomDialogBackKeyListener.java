/*
 * Decides whether the dialog consumes a key press: the back key is swallowed while the dialog's
 * cancelable flag is false, and every other key is passed on.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BottomDialogBackKeyListener implements DialogInterface.OnKeyListener {
    private final BottomDialog dialog;
    
    public BottomDialogBackKeyListener(BottomDialog dialog) {
        this.dialog = dialog;
    }

    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return !this.dialog.cancelable;
        }
        return false;
    }
}
