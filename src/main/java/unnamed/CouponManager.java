/*
 * Keeps an in-memory, process-wide cache of the user's coupons, indexed both by coupon id and by
 * each of the coupon's codes. fetchCoupons replaces the whole cache with the server's answer and
 * tells an optional callback whether any coupons came back. fetchActivityCoupon collects a single
 * coupon for an activity and adds it through cacheCoupon without clearing the rest. Lookups, the
 * id list and the emptiness check all read these static maps, and getErrorMessageRes turns server
 * message codes into string resources.
 */
package unnamed;

import com.google.gson.Gson;
import com.selvanex.teldedex.router.user.UserServiceProxy;
import com.selvanex.plugin.net.vivavideo.common.model.CouponGetWithActivity;
import com.selvanex.plugin.net.vivavideo.common.model.CouponResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import io.reactivex.functions.Function;

public final class CouponManager {

    /**
     * Keys are the decimal string of couponId. Caching another coupon with the same id replaces
     * the earlier entry.
     */
    private static Map<String, Coupon> couponsById;

    /**
     * Every code of a coupon maps to that coupon, so one coupon can sit under several keys. If two
     * coupons share a code, the one cached last wins.
     */
    private static Map<String, Coupon> couponsByCode;

    /**
     * Last request timestamps for different operations to prevent flooding
     */
    private static Map<String, Long> lastRequestTimes;

    static {
        // Values are epoch milliseconds from System.currentTimeMillis, keyed by operation name.
        lastRequestTimes = new HashMap<>();
        couponsByCode = new HashMap<>(4);
        couponsById = new HashMap<>(4);
    }

    /**
     * Callback interface for coupon fetch operations
     */
    public interface CouponFetchCallback {
        void onResult(boolean hasCoupons);
    }

    /**
     * Fetches user's coupons from the server
     *
     * @param callback Callback to be notified when fetch is complete
     */
    public static void fetchCoupons(final CouponFetchCallback callback) {
        // When payment is unsupported, both caches are emptied and the callback is not invoked.
        if (!PayManagerFacade.getInstance().isSupported()) {
            couponsByCode.clear();
            couponsById.clear();
            return;
        }
        long currentTime = System.currentTimeMillis();
        Long lastRequestTime = lastRequestTimes.get("query_coupon");
        // A missing entry counts as 0, so the first call passes. For example, with 10000 stored
        // and a current time of 11500, the difference of 1500 is under 2000, so the method returns
        // without notifying the callback.
        if (currentTime - (lastRequestTime == null ? 0L : lastRequestTime.longValue()) < 2000) {
            return;
        }
        // The same "get_coupon" key is also written by fetchActivityCoupon.
        recordRequestTime("get_coupon", System.currentTimeMillis());
        UserServiceProxy.getUserId();
        LivePayService.queryUserCoupons()
                .map(new Function() {
                    @Override
                    public final Object apply(Object o) throws Exception {
                        CouponResult couponResult = (CouponResult) o;
                        // An unsuccessful result becomes null, which onSuccess handles like an
                        // empty list when it refills the caches.
                        return couponResult.isSuccessful()
                                ? (List) couponResult.data
                                : null;
                    }
                })
                .subscribe(new OrderStatusObserver() {
                    @Override
                    public final void onError(Throwable th) {
                        // A transport error empties both caches and reports false.
                        couponsByCode.clear();
                        couponsById.clear();
                        CouponFetchCallback couponFetchCallback = callback;
                        if (couponFetchCallback != null) {
                            couponFetchCallback.onResult(false);
                        }
                    }

                    @Override
                    public final void onSuccess(Object o) {
                        List<Coupon> list = (List<Coupon>) o;
                        // Both maps are cleared before refilling, so coupons missing from the new
                        // answer are dropped.
                        couponsByCode.clear();
                        couponsById.clear();
                        if (list == null || list.isEmpty()) {
                            couponsByCode.clear();
                            couponsById.clear();
                        } else {
                            for (Coupon coupon : list) {
                                // Coupons without codes are skipped inside cacheCoupon.
                                cacheCoupon(coupon);
                            }
                        }
                        CouponFetchCallback couponFetchCallback = callback;
                        if (couponFetchCallback != null) {
                            couponFetchCallback.onResult(!list.isEmpty());
                        }
                    }
                });
    }

    /**
     * A null coupon or one with no codes leaves both maps untouched, so getCouponIds never lists a
     * codeless coupon.
     */
    static void cacheCoupon(Coupon coupon) {
        if (coupon == null) {
            return;
        }
        List<String> codeList = coupon.getCodes();
        if (codeList.isEmpty()) {
            return;
        }
        couponsById.put(String.valueOf(coupon.couponId), coupon);
        for (String code : codeList) {
            couponsByCode.put(code, coupon);
        }
    }

    /**
     * Gets the cached coupon for a code, usable or not
     *
     * @param userCode coupon code
     * @return coupon object
     */
    public static Coupon getCouponByCode(String userCode) {
        return couponsByCode.get(userCode);
    }

    /**
     * Gets the cached coupon for a code if it is usable
     *
     * @param userCode coupon code
     * @return Coupon object, or null if missing or not usable
     */
    public static Coupon getUsableCoupon(String userCode) {
        // An existing coupon whose usable flag is false gives the same null as an unknown code.
        // getCouponByCode ignores the flag.
        Coupon coupon = couponsByCode.get(userCode);
        if (coupon == null || !coupon.usable) {
            return null;
        }
        return coupon;
    }

    public static List<String> getCouponIds() {
        // This returns a new list, so callers can iterate it while a later fetch clears the map.
        // The order follows HashMap iteration and is unspecified.
        return new ArrayList<>(couponsById.keySet());
    }

    public static Coupon getCouponById(String id) {
        return couponsById.get(id);
    }

    /**
     * Get the corresponding error message resource
     *
     * @param messageCode Message coding
     * @return message resource, or -1 if none
     */
    public static int getErrorMessageRes(int messageCode) {
        int result;
        // Codes 10001, 10006, 10007 and 10010 give the invalid message, 10003 gives expired, and
        // 10008 and 10009 give can-not-use. Any other code, including 10002, 10004 and 10005,
        // gives -1, so callers must check for -1 before resolving a string. For example, 10009
        // maps to the can-not-use string.
        switch (messageCode) {
            case 10001:
                result = R.string.xiaoying_str_iap_coupon_invalid;
                break;
            case 10002:
            case 10004:
            case 10005:
            default:
                result = -1;
                break;
            case 10003:
                result = R.string.xiaoying_str_iap_coupon_error_expired;
                break;
            case 10006:
            case 10007:
            case 10010:
                result = R.string.xiaoying_str_iap_coupon_invalid;
                break;
            case 10008:
            case 10009:
                result = R.string.xiaoying_str_iap_coupon_can_not_use;
                break;
        }
        return result;
    }

    private static void recordRequestTime(String operation, long timestamp) {
        lastRequestTimes.put(operation, timestamp);
    }

    public static void fetchActivityCoupon(final String activityId, final int type, final String source) {
        boolean isVip = VipManager.getInstance().isVip();
        // No request is made while a trial is active, or when the activity id is "10" or "11" and
        // the user is already VIP.
        if (("10".equals(activityId) && isVip)
                || PayManagerFacade.getInstance().isTrialActive()) {
            return;
        }
        if (("11".equals(activityId) && isVip) || PayManagerFacade.getInstance().isTrialActive()) {
            return;
        }
        recordRequestTime("get_coupon", System.currentTimeMillis());
        CouponGetWithActivity identityParams = new CouponGetWithActivity();
        // The request carries a fixed country value "CN" along with the activity id.
        identityParams.country = "CN";
        identityParams.activityId = activityId;
        UserServiceProxy.getUserId();
        LivePayService.collectCoupon(identityParams)
                .subscribe(new OrderStatusObserver() {
                    @Override
                    public final void onError(Throwable th) {
                    }

                    @Override
                    public final void onSuccess(Object o) {
                        CouponResult couponResult = (CouponResult) o;
                        if (couponResult.isSuccessful()) {
                            // A collected coupon is added to the existing caches without clearing
                            // them. A failed result shows the error dialog, while a transport
                            // error is silent.
                            // The answer carries the collected coupon.
                            Coupon coupon = couponResult.data != null && !couponResult.data.isEmpty() ? couponResult.data.get(0) : null;
                            cacheCoupon(coupon);
                            // The helper is called even when the answer held no coupon and coupon
                            // is null. cacheCoupon has already ignored that null.
                            CouponUiHelper.show(PayManagerFacade.getInstance().getContext(), activityId, coupon);
                            return;
                        }
                        // type and source are used only here, as arguments to the error dialog.
                        CouponErrorDialog.show(PayManagerFacade.getInstance().getContext(), true, type, source);
                    }
                });
    }

    /**
     * Clears all cached coupon data.
     */
    public static void clearCaches() {
        // The null checks are defensive, since the static initializer always assigns both maps.
        if (couponsByCode != null) {
            couponsByCode.clear();
        }
        if (couponsById != null) {
            couponsById.clear();
        }
    }

    /**
     * Sends the coupon code to the server; the result is ignored.
     *
     * @param couponCode The coupon code
     */
    public static void redeemCoupon(final String couponCode) {
        UserServiceProxy.getUserId();
        // The code is sent through LivePayService.cancelCoupon. Neither the result nor an error is
        // handled, and the caches are left unchanged.
        LivePayService.cancelCoupon(couponCode)
                .subscribe(new OrderStatusObserver() {
                    @Override
                    public final void onError(Throwable th) {
                    }

                    @Override
                    public final void onSuccess(Object o) {
                    }
                });
    }

    /**
     * Checks if the coupon cache is empty.
     *
     * @return true if no coupons are cached, false otherwise
     */
    public static boolean isCacheEmpty() {
        // Only the code map is checked. Because cacheCoupon stores only coupons with at least one
        // code, this map is empty exactly when the id map is.
        return couponsByCode == null || couponsByCode.isEmpty();
    }

}
