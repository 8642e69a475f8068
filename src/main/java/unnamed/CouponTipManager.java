package unnamed;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Manages the display of coupon tips to users based on different strategies
 */
public final class CouponTipManager {

    /**
     * Map of coupon IDs to their corresponding tip handlers
     */
    private static Map<String, TipHandler> tipHandlers = new HashMap<>();

    static {
        // Register tip handlers for different coupon types
        ExpiryTipHandler expiryTipHandler = new ExpiryTipHandler();
        // Handlers are keyed by coupon id. Ids 3 and 8 share one expiry handler, ids 4 to 7 share
        // one renew handler, and any other id falls back to the "-1" entry.
        tipHandlers.put("3", expiryTipHandler);
        tipHandlers.put("8", expiryTipHandler);

        RenewTipHandler renewTipHandler = new RenewTipHandler();
        tipHandlers.put("4", renewTipHandler);
        tipHandlers.put("5", renewTipHandler);
        tipHandlers.put("6", renewTipHandler);
        tipHandlers.put("7", renewTipHandler);

        // Default handler for any unregistered coupon types
        tipHandlers.put("-1", new DefaultTipHandler());
    }

    /**
     * Checks if a tip should be shown for a specific coupon and shows it if needed
     *
     * @param couponId The ID of the coupon to check
     * @return true if the tip was successfully shown, false otherwise
     */
    static boolean shouldShowTip(String couponId) {
        // Don't show tips for VIP users
        if (VipManager.getInstance().isVip()) {
            return false;
        }

        Coupon coupon = CouponManager.getCouponById(couponId);
        if (coupon == null) {
            return false;
        }

        if (!coupon.usable) {
            return false;
        }

        // Only show one tip per day
        int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        // The stored value is the day of year of the last shown tip, or 0 when none was shown, so
        // the first check passes.
        int lastShowDay = IapPrefs.getInstance().getInt("key_last_coupon_tip_date", 0);

        if (lastShowDay >= today) {
            return false;
        }

        // Get the appropriate handler for this coupon type
        TipHandler tipHandler = tipHandlers.get(String.valueOf(coupon.couponId));
        if (tipHandler == null) {
            tipHandler = tipHandlers.get("-1"); // Fall back to default handler
        }

        // Try to show the tip and record the day if successful
        boolean showedTip = tipHandler.show(coupon);
        if (showedTip) {
            // The day is recorded only when the handler reports that it really showed a tip.
            IapPrefs.getInstance().putInt("key_last_coupon_tip_date", today);
        }

        return showedTip;
    }

    /**
     * Resets all tip handlers and clears the last shown date preference
     */
    public static void resetTips() {
        // A handler registered under several ids is reset once per id.
        for (TipHandler handler : tipHandlers.values()) {
            if (handler != null) {
                handler.reset();
            }
        }
        IapPrefs.getInstance().remove("key_last_coupon_tip_date");
    }
}
