package unnamed;

import android.view.View;

/**
 * Positive-button handler for SaveConfirmDialog. It does nothing when the callback is null.
 */
final class ConfirmClickListener implements View.OnClickListener {
    private final SaveConfirmDialog.DialogCallback callback;

    public ConfirmClickListener(SaveConfirmDialog.DialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        SaveConfirmDialog.DialogCallback current = this.callback;
        if (current != null) {
            current.onConfirm();
        }

    }
}
