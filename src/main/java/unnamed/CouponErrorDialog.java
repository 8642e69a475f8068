/*
 * Logs a Coupon_Collect_Fail analytics event with the coupon type and source, then shows a generic
 * error alert with a single OK button.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

/**
 * Tells the user that a coupon could not be collected.
 */
public final class CouponErrorDialog {
    public static void show(Context context, boolean collect, int type, String source) {
        AnalyticsUtil.logEvent("Coupon_Collect_Fail", AnalyticsUtil.param("type", String.valueOf(type)), AnalyticsUtil.param("source", source));
        // The event is logged before this check, so it is recorded even when no dialog can appear,
        // such as for a non-Activity context or a finishing activity.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage(R.string.xiaoying_str_com_error_happened_tip)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
