/*
 * Chooses what to show for a restore result code. A code other than 1, an existing VIP user, or a
 * passing gold check each gets its own toast; any other case shows the restore dialog.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

public final class VipRestoreHelper {
    static RestoreDialog restoreDialog;

    public static void showRestoreDialog(Activity activity, int i, String str) {
        if (i != 1) {
            ToastUtils.show(activity, R.string.iap_vip_restore_empty_vip_info, 0);
        } else if (VipManager.getAssetsService().isVipUser()) {
            ToastUtils.show(activity, R.string.xiaoying_str_vip_status_update, 0);
        } else if (GoldVerifier.verify(activity)) {
            ToastUtils.show(activity, R.string.xiaoying_str_vip_restore_verify_gold, 0);
        } else {
            // One static dialog is kept, so repeated calls reuse it rather than stacking dialogs.
            // Its dismiss listener clears the reference, so the next call builds a new dialog for
            // the current activity.
            if (restoreDialog == null) {
                restoreDialog = new RestoreDialog(activity, str);
                restoreDialog.dismissListener = new DialogInterface.OnDismissListener() {
                        @Override
                        public final void onDismiss(DialogInterface dialogInterface) {
                            restoreDialog.dismissListener = null;
                            restoreDialog = null;
                        }
                    };
            }
            if (!restoreDialog.isShowing()) {
                restoreDialog.show();
            }
        }
    }
}
