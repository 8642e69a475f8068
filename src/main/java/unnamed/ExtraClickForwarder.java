/*
 * Forwards clicks on the extra text to the dialog's extraClickListener, read at click time; unlike
 * the main and sub forwarders, it leaves the dialog open.
 */
package unnamed;

import android.view.View;

final class ExtraClickForwarder implements View.OnClickListener {
    private final MessageDialog dialog;


    @Override
    public final void onClick(View v) {
        View.OnClickListener listener = dialog.extraClickListener;
        if (listener != null) {
            listener.onClick(v);
        }
    }

    public ExtraClickForwarder(MessageDialog dialog) {
        this.dialog = dialog;
    }
}
