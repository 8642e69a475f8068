package unnamed;

import android.view.View;

/**
 * Closes the warning dialog with no other effect.
 */
final class CancelClickListener2 implements View.OnClickListener {
    private final BottomDialog dialog;

    public CancelClickListener2(BottomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog();
    }
}
