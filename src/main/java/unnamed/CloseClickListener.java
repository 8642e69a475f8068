package unnamed;

import android.view.View;

/**
 * Bound to the close icon. The dialog is always dismissed, even when no callback was given.
 */
final class CloseClickListener implements View.OnClickListener {

    private final SpeechTipDialog owner;

    public CloseClickListener(SpeechTipDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public final void onClick(View view) {
        // close the dialog and dispatch callback
        SpeechTipDialog tipDialog = owner;
        tipDialog.dismiss();
        SpeechTipDialog.SpeechTipCallback cb = tipDialog.listener;
        if (cb != null) {
            cb.onClose();
        }
    }

}
