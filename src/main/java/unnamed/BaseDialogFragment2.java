package unnamed;

import android.app.Dialog;

import androidx.fragment.app.DialogFragment;

/**
 * Base of the app's dialog fragments. Besides DialogFragment it keeps the names the dialogs use:
 * setDialogCancelable(cancelable), setDialogStyle(style, theme), b() to dismiss and
 * getCurrentDialog() for the dialog.
 */
public abstract class BaseDialogFragment2 extends DialogFragment {

    public void setDialogCancelable(boolean cancelable) {
        setCancelable(cancelable);
    }

    public void setDialogStyle(int style, int theme) {
        setStyle(style, theme);
    }

    /** Dismisses, also when the host's state was already saved. */
    public void b() {
        if (getFragmentManager() != null) {
            dismissAllowingStateLoss();
        }
    }

    public Dialog getCurrentDialog() {
        return getDialog();
    }

    public void dismissDialog() {
        b();
    }
}
