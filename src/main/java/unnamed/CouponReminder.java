package unnamed;

import android.content.Context;

import java.util.List;

/**
 * @Description : Coupon related functions, pop-up "use coupon" floating window
 */
public final class CouponReminder {

    static {
        // The first use of this class starts a fetch. The result arrives asynchronously, so the
        // first reminder check may still find the cache empty.
        CouponManager.fetchCoupons(null);
    }

    /**
     * Try and display the "Coupons Apply" popup
     *
     * @param context Context
     * @return true if a popup was shown
     */
    public static boolean tryShowReminder(Context context) {
        List<String> couponIds = CouponManager.getCouponIds();
        // An empty cache also resets the tip handlers and the daily marker.
        boolean isEmpty = CouponManager.isCacheEmpty();
        if (isEmpty) {
            CouponTipManager.resetTips();
            return false;
        }
        boolean isShowReminder = false;
        // Stops at the first coupon actually shown, so each call shows at most one popup.
        for (String couponId : couponIds) {
            if (!CouponTipManager.shouldShowTip(couponId))
                continue;
            Coupon coupon = CouponManager.getCouponById(couponId);
            isShowReminder = CouponUiHelper.show(context, couponId, coupon);
            if (isShowReminder) {
                break;
            }
        }
        return isShowReminder;
    }
}
