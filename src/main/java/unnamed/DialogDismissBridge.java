/*
 * Adapts BottomDialog's dismiss callback to a standard DialogInterface.OnDismissListener, which
 * may be absent.
 */
package unnamed;

import android.content.DialogInterface;

public final class DialogDismissBridge implements BottomDialog.DismissCallback {
    private final DialogInterface.OnDismissListener dismissListener;

    public DialogDismissBridge() {
        this(null);
    }

    public DialogDismissBridge(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public final void onDismiss2() {
        // The no-arg constructor leaves the listener null, so dismissal does nothing; when a
        // listener exists it receives a null dialog argument.
        if (dismissListener != null) {
            dismissListener.onDismiss(null);
        }
    }
}
