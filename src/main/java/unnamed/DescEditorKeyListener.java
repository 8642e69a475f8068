/*
 * Dialog key listener shared as one instance. It consumes key code 4 (KeyEvent.KEYCODE_BACK) for
 * every action, so Back never closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class DescEditorKeyListener implements DialogInterface.OnKeyListener {
    public static final DescEditorKeyListener instance = new DescEditorKeyListener();

    public DescEditorKeyListener() {
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        return i == 4;
    }
}
