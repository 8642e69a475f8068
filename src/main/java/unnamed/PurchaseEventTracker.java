/*
 * Sends cart and purchase analytics events through AnalyticsUtil. Numeric values are turned into
 * decimal strings and boolean flags into fixed words before logging. The pay event and the result
 * event use the same method, amount, coins, subtotal and page keys, and the result event adds a
 * result key.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

import static unnamed.AnalyticsUtil.param;

/**
 * Analytics events of the stock-media (Eeyeful) cart and purchase pages.
 */
public final class PurchaseEventTracker {

    /**
     * Every method is static, so callers do not need this instance.
     */
    public static final PurchaseEventTracker INSTANCE = new PurchaseEventTracker();

    private PurchaseEventTracker() {
    }

    public static void trackPurchaseEnter(long subtotal, @NotNull String page) {
        // For example, subtotal 1200 with page "cart" gives the parameters subtotal="1200" and
        // page="cart".
        AnalyticsUtil.logEvent("Eeyeful_PurchasePage_Enter", param("subtotal", String.valueOf(subtotal)), param("page", page));
    }

    public static void trackPurchasePay(@NotNull String method, @NotNull String amount, long coins, long subtotal, @NotNull String page) {
        AnalyticsUtil.logEvent("Eeyeful_PurchasePage_Pay", param("method", method), param("amount", amount),
                param("coins", String.valueOf(coins)), param("subtotal", String.valueOf(subtotal)), param("page", page));
    }

    public static void trackPurchaseResult(@NotNull String method, @NotNull String amount, long coins, long subtotal, boolean success, @NotNull String page) {
        // success is sent as "success" or "fail" under the result key, and amount passes through
        // as the caller's string.
        AnalyticsUtil.logEvent("Eeyeful_PurchasePage_Pay_Result", param("method", method), param("amount", amount),
                param("coins", String.valueOf(coins)), param("subtotal", String.valueOf(subtotal)),
                param("result", success ? "success" : "fail"), param("page", page));
    }

    public static void trackCartClick(@NotNull String choose, long subtotal, boolean isLogin) {
        // isLogin is sent as "yes" or "no", as in trackCartEnter.
        AnalyticsUtil.logEvent("Eeyeful_Cart_Click", param("choose", choose), param("subtotal", String.valueOf(subtotal)),
                param("isLogin", isLogin ? "yes" : "no"));
    }

    public static void trackCartEnter(long subtotal, boolean isLogin, int materialCount) {
        // materialCount is sent as a string under the key material_count.
        AnalyticsUtil.logEvent("Eeyeful_Cart_Enter", param("subtotal", String.valueOf(subtotal)),
                param("isLogin", isLogin ? "yes" : "no"), param("material_count", String.valueOf(materialCount)));
    }
}
