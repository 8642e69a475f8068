package unnamed;

import androidx.fragment.app.DialogFragment;

/**
 * Base of dialog fragments that lay out their own content view and close themselves.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    /** Dismisses, also when the host's state was already saved. */
    public void closeDialog() {
        if (getFragmentManager() != null) {
            dismissAllowingStateLoss();
        }
    }
}
