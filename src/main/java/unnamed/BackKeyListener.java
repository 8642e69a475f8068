/*
 * Makes the Back key ask for confirmation instead of closing the upload progress dialog. The first
 * Back press opens a confirm dialog and sets the owning fragment's cancelDialogShowing flag.
 * CancelDialogDismissCallback clears that flag when the confirm dialog closes.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements DialogInterface.OnKeyListener {
    private final UploadProgressDialogFragment owner;

    public BackKeyListener(UploadProgressDialogFragment uploadProgressDialogFragment) {
        this.owner = uploadProgressDialogFragment;
    }

    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // Key code 4 is KeyEvent.KEYCODE_BACK. Back is always consumed by returning true, even
        // when no confirm dialog is opened, so the progress dialog itself never closes on Back.
        if (keyCode == 4) {
            // The shared flag stops repeated Back events, such as a key down followed by its key
            // up, from stacking a second confirm dialog on the first.
            if (!(this.owner.getActivity() == null || this.owner.cancelDialogShowing)) {
                ConfirmBuilder confirmBuilder = new ConfirmBuilder(this.owner.getActivity()).setMessage(this.owner.getActivity().getString(R.string.xiaoying_str_crawer_video_cancel_dialog)).setNegativeText(this.owner.getActivity().getString(R.string.xiaoying_str_com_export_wait_btn)).setPositiveText(this.owner.getActivity().getString(R.string.xiaoying_str_com_cancel)).setPositiveListener(new CancelClickListener(this.owner));
                confirmBuilder.dismissCallback = new CancelDialogDismissCallback(this.owner);
                confirmBuilder.build();
                this.owner.cancelDialogShowing = true;
            }
            return true;
        }
        // Any other key is left to the dialog's default handling.
        return false;
    }
}
