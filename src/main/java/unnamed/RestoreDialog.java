package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Asks the user to sign in so that the VIP bought in the store can be verified and restored to
 * the account. from names the page that opened it.
 */
public final class RestoreDialog {
    public DialogInterface.OnDismissListener dismissListener;
    private final AlertDialog dialog;

    public RestoreDialog(Activity activity, final String from) {
        dialog = new AlertDialog.Builder(activity)
                .setMessage(R.string.xiaoying_str_vip_restore_verify_gold)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        AnalyticsUtil.logEvent("VIP_Restore_Verify", AnalyticsUtil.param("from", from));
                        PayManagerFacade.getInstance().login();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (dismissListener != null) {
                    dismissListener.onDismiss(d);
                }
            }
        });
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
