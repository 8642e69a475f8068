/*
 * Runs the dialog's subClickListener, read at click time, if one is set, then dismisses the dialog
 * whether or not a listener ran.
 */
package unnamed;

import android.view.View;

final class SubClickForwarder implements View.OnClickListener {
    private final MessageDialog dialog;


    @Override
    public final void onClick(View v) {
        View.OnClickListener listener = dialog.subClickListener;
        if (listener != null) {
            listener.onClick(v);
        }
        dialog.dismiss();
    }

    public SubClickForwarder(MessageDialog dialog) {
        this.dialog = dialog;
    }
}
