package unnamed;

import android.content.DialogInterface;

/**
 * DialogInterface.OnDismissListener that cancels any in-progress trim
 * when the dialog is dismissed.
 */
public final class TrimDismissListener implements DialogInterface.OnDismissListener {
    /**
     * Stateless, so a single shared instance serves every dialog.
     */
    public static final TrimDismissListener INSTANCE = new TrimDismissListener();

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Goes through the singleton. This does nothing if no trim task exists or no exporter is
        // running.
        ClipTrimManager.getInstance().cancel();
    }
}
