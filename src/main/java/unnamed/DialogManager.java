/*
 * Process-wide holder for a single download-hint popup. canShow allows the hint only once (a
 * preference flag), only over an Activity, and only while no popup is up. showDownloadHint creates
 * the popup, shows it and sets the flag, and dismiss hides it and drops it.
 */
package unnamed;

public final class DialogManager {
    private static DialogManager instance;

    public TipPopup dialog;

    private DialogManager() {
    }

    public static DialogManager getInstance() {
        // Created on the first call; the check-then-create has no locking.
        if (instance == null)
            instance = new DialogManager();
        return instance;
    }

    public final void dismiss() {
        if (dialog != null) {
            dialog.hide();
            // Clearing the field makes isShowing report false, so canShow can allow the hint again
            // if the flag permits.
            dialog = null;
        }
    }

    public final boolean isShowing() {
        return (dialog != null && dialog.isShowing());
    }

    private static final String KEY_DOWNLOAD_HINT_SHOWN = "pref_video_download_hint_shown";

    /** The download hint shows once, over an Activity, while no other tip is up. */
    public final boolean canShow(android.view.View anchor) {
        return !isShowing() && anchor.getContext() instanceof android.app.Activity
                && !PrefsManager.getInstance().getBoolean(KEY_DOWNLOAD_HINT_SHOWN, false);
    }

    public final void showDownloadHint(android.view.View anchor) {
        dialog = new TipPopup((android.app.Activity) anchor.getContext());
        // The 3000 argument is passed as the tip's display length. The flag is set right after
        // showing, so the hint stays suppressed even if it is hidden early.
        dialog.showTip(true, 1, anchor.getContext().getString(R.string.xiaoying_str_com_video_download_hint), anchor, false, 0, 0, 3000);
        PrefsManager.getInstance().putBoolean(KEY_DOWNLOAD_HINT_SHOWN, true);
    }
}
