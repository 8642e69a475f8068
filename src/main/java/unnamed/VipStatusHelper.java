package unnamed;

import android.text.TextUtils;

import com.selvanex.teldedex.router.user.UserServiceProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * Helper class for managing and checking VIP subscription status.
 * <p>
 * Provides convenience methods to query VIP status based on product information
 * from the IAP service and maintains a cache of coupon status information.
 * </p>
 */
public final class VipStatusHelper {

    /**
     * Cache of coupon statuses mapped by product ID
     */
    private static Map<String, CouponStatus> statusMap = new HashMap<>(20);

    /**
     * Checks whether a logged-in user has an active "xyVip" product.
     *
     * @return true if any "xyVip" product is active
     */
    public static boolean isXyVipUser() {
        // Without a login, products are never read and the result is false.
        if (!UserServiceProxy.isLogin()) {
            return false;
        }

        for (GoodsProduct product : IapService.getInstance().templateIssueType.getGoodsManager().getAll()) {
            // Needs an exact "xyVip" key match and an active product; any one such product is
            // enough.
            if (TextUtils.equals(product.productKey, "xyVip") && product.isActive()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Checks if the user has state 2 for the specified product ID.
     *
     * @param productId The product ID to check
     * @return true if the cached state is 2
     * @deprecated
     */
    @Deprecated
    public static boolean isStatusTwo(String productId) {
        // A null or empty id is false, never a lookup.
        if (TextUtils.isEmpty(productId)) {
            return false;
        }

        CouponStatus status = statusMap.get(productId);

        return status != null && status.state == 2;
    }

    /**
     * Whether the owned rights unlock the goods.
     */
    public static boolean isUnlocked(String productId) {
        return VipManager.getInstance().isUnlocked(productId);
    }

    /**
     * Legacy VIP check.
     *
     * @return always false
     * @deprecated
     */
    @Deprecated
    public static boolean isLegacyVip() {
        // Kept for callers; it has no condition and always returns false.
        return false;
    }

    /**
     * Checks if the user has state 3 for the specified product ID.
     *
     * @param productId The product ID to check
     * @return true if the cached state is 3
     * @deprecated
     */
    @Deprecated
    public static boolean isStatusThree(String productId) {
        if (TextUtils.isEmpty(productId)) {
            return false;
        }

        CouponStatus status = statusMap.get(productId);

        return status != null && status.state == 3;
    }

    /**
     * Gets the status code for the specified product ID.
     *
     * @param productId The product ID to check
     * @return The status code, -1 for an empty ID, or default value 1 if no status is found
     */
    public static int getStatus(String productId) {
        if (TextUtils.isEmpty(productId)) {
            return -1;
        }

        CouponStatus status = statusMap.get(productId);

        // An absent entry yields 1, while an empty id yields -1, so callers can tell the two cases
        // apart.
        return status != null ? status.state : 1;
    }

}
