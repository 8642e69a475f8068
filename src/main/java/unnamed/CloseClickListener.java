package unnamed;

import android.view.View;

import com.selvanex.mobile.component.utils.tracker.ClickTracker;

/**
 * Bound to the close icon. The dialog is always dismissed, even when no callback was given. For a
 * DownloadProgressDialog, ClickBinder passes the clicked view as an Object: the click is recorded,
 * then the dialog closes.
 */
final class CloseClickListener implements View.OnClickListener, ClickBinder.Callback {

    private final SpeechTipDialog owner;
    private final DownloadProgressDialog dialog;

    public CloseClickListener(SpeechTipDialog dialog) {
        this.owner = dialog;
        this.dialog = null;
    }

    public CloseClickListener(DownloadProgressDialog dialog) {
        this.owner = null;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(Object o) {
        ClickTracker.trackClick((View) o);
        this.dialog.dismiss();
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
