package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Shows a coupon to the user, with a button to the VIP page where it can be used.
 */
public final class CouponUiHelper {

    /** Shows the coupon; false when there is no activity to show it in or no coupon. */
    public static boolean show(Context context, final String source, final Coupon coupon) {
        if (!(context instanceof Activity) || coupon == null || ((Activity) context).isFinishing()) {
            return false;
        }
        final Activity activity = (Activity) context;
        new AlertDialog.Builder(activity)
                .setTitle(coupon.title)
                .setMessage(coupon.formatDesc(14))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AnalyticsUtil.logEvent("Coupon_Tip_Use", AnalyticsUtil.param("source", source));
                        PayManagerFacade.getInstance().showPayDialog(activity, 0);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
        return true;
    }
}
