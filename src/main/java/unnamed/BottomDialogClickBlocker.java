/*
 * Click listener that does nothing; the shared INSTANCE lets a view take clicks without any
 * action.
 */
package unnamed;

import android.view.View;

final class BottomDialogClickBlocker implements View.OnClickListener {
    public static final BottomDialogClickBlocker INSTANCE = new BottomDialogClickBlocker();

    public BottomDialogClickBlocker() {
    }

    public final void onClick(View v) {
    }
}
