package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class DialogKeyListener2 implements DialogInterface.OnKeyListener {
    private final BottomDialog dialog;
    
    public DialogKeyListener2(BottomDialog dialog) {
        this.dialog = dialog;
    }

    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        // Back is consumed while cancelable is false; other keys pass through.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return !this.dialog.cancelable;
        }
        return false;
    }
}
