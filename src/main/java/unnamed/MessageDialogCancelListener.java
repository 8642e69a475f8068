package unnamed;

import android.view.View;

/**
 * The cancel button of MessageDialog: runs the optional cancel listener first, while the dialog is
 * still showing, then always dismisses.
 */
public final class MessageDialogCancelListener implements View.OnClickListener {
    private final MessageDialog dialog;

    public MessageDialogCancelListener(MessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        View.OnClickListener listener = dialog.cancelClickListener;
        if (listener != null) {
            listener.onClick(v);
        }
        dialog.dismiss();
    }
}
