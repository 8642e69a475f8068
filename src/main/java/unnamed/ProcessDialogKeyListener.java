/*
 * Back-key handler for the progress dialog created by ProgressDialogObserver, reaching the
 * presenter through that observer. Instead of letting the dialog close, it opens a confirmation
 * whose positive button cancels the export and whose dismissal clears the presenter's flag.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class ProcessDialogKeyListener implements DialogInterface.OnKeyListener {
    private final FragmentActivity activity;
    private final ProgressDialogObserver parent;

    public ProcessDialogKeyListener(ProgressDialogObserver observer, FragmentActivity mVPBaseStoryboardActivity) {
        this.parent = observer;
        this.activity = mVPBaseStoryboardActivity;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        ProgressDialogObserver observer = this.parent;
        FragmentActivity mVPBaseStoryboardActivity = this.activity;
        // Key codes other than 4 return false, so the dialog handles them as usual; code 4 is
        // always consumed, even when no confirmation opens.
        if (i != 4) {
            return false;
        }
        ExportProgressPresenter exportPresenter = observer.presenter;
        // A press delivers both down and up events here; cancelDialogShown keeps the second one
        // from opening another confirmation, and none opens for a missing or finishing activity.
        if (mVPBaseStoryboardActivity != null && !mVPBaseStoryboardActivity.isFinishing() && !exportPresenter.cancelDialogShown) {
            ConfirmBuilder builder = new ConfirmBuilder(mVPBaseStoryboardActivity).setMessage(mVPBaseStoryboardActivity.getString(R.string.xiaoying_str_new_publish_share_cancel_ask)).setNegativeText(mVPBaseStoryboardActivity.getString(R.string.xiaoying_str_com_export_wait_btn)).setPositiveText(mVPBaseStoryboardActivity.getString(R.string.xiaoying_str_new_publish_share_cancel)).setPositiveListener(new ExportCancelConfirmListener(exportPresenter));
            builder.dismissCallback = new ExportCancelDialogDismissCallback(exportPresenter);
            builder.build();
            exportPresenter.cancelDialogShown = true;
        }
        return true;
    }
}
