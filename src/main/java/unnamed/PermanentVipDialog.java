/*
 * Wraps an AlertDialog.Builder: the message goes into the builder at once, while the button texts
 * and listeners are kept in fields. showDialog copies them into the builder and shows the dialog.
 * Setters must therefore run before showDialog. Both button listeners are View.OnClickListeners
 * called with a null view.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * Tells a permanent VIP that a subscription is still running, with a way to cancel it.
 */
public class PermanentVipDialog {
    /**
     * Read only when the dialog is dismissed, so it can be set even after showDialog.
     */
    public DismissListener dismissListener;
    private final AlertDialog.Builder builder;
    private String cancelText;
    private String confirmText;
    private View.OnClickListener cancelListener;
    private View.OnClickListener confirmListener;

    public PermanentVipDialog(Activity activity) {
        builder = new AlertDialog.Builder(activity);
    }

    public PermanentVipDialog setMessage(String message) {
        builder.setMessage(message);
        return this;
    }

    public PermanentVipDialog setCancelText(String text) {
        cancelText = text;
        return this;
    }

    public PermanentVipDialog setConfirmText(String text) {
        confirmText = text;
        return this;
    }

    public PermanentVipDialog setCancelListener(View.OnClickListener listener) {
        cancelListener = listener;
        return this;
    }

    public PermanentVipDialog setConfirmListener(View.OnClickListener listener) {
        confirmListener = listener;
        return this;
    }

    /**
     * Button texts and listeners are taken as they are at this call; later setter calls do not
     * change a dialog already shown.
     */
    public void showDialog() {
        builder.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (cancelListener != null) {
                    // No View exists for a dialog button, so the listener receives null.
                    cancelListener.onClick(null);
                }
            }
        });
        builder.setPositiveButton(confirmText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (confirmListener != null) {
                    confirmListener.onClick(null);
                }
            }
        });
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }
        });
        // Each call builds and shows a new dialog from the same builder.
        builder.show();
    }

    public interface DismissListener {
        void onDismiss();
    }
}
