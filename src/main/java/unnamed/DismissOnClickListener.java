/*
 * Click listener that calls b() on its BottomDialog; BottomDialog attaches it to the root frame.
 */
package unnamed;

import android.view.View;

final class DismissOnClickListener implements View.OnClickListener {
    private final BottomDialog dialog;

    public final void onClick(View v) {
        this.dialog.b();
    }

    public DismissOnClickListener(BottomDialog dialog) {
        this.dialog = dialog;
    }
}
