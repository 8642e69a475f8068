package unnamed;

import org.jetbrains.annotations.NotNull;

import java.util.HashMap;

public final class PurchaseEventTracker {

    /**
     * Singleton holder; every tracking method is static.
     */
    public static final PurchaseEventTracker INSTANCE = new PurchaseEventTracker();

    private PurchaseEventTracker() {
    }

    public static void trackPurchaseEnter(long subtotal, @NotNull String page) {
        // Each method does nothing when no reporter is configured.
        EventReporter reporter = ConfigHolder.getConfig().reporter;
        if (reporter != null) {
            HashMap hashMap = new HashMap();
            // Numbers become strings, e.g. subtotal 1999 becomes "1999".
            hashMap.put("subtotal", String.valueOf(subtotal));
            hashMap.put("page", page);
            reporter.track("Eeyeful_PurchasePage_Enter");
        }
    }

    public static void trackPurchasePay(@NotNull String method, @NotNull String amount, long coins, long subtotal, @NotNull String page) {
        EventReporter reporter = ConfigHolder.getConfig().reporter;
        if (reporter != null) {
            HashMap hashMap = new HashMap();
            hashMap.put("method", method);
            hashMap.put("amount", amount);
            hashMap.put("coins", String.valueOf(coins));
            hashMap.put("subtotal", String.valueOf(subtotal));
            hashMap.put("page", page);
            reporter.track("Eeyeful_PurchasePage_Pay");
        }
    }

    public static void trackPurchaseResult(@NotNull String method, @NotNull String amount, long coins, long subtotal, boolean success, @NotNull String page) {
        EventReporter reporter = ConfigHolder.getConfig().reporter;
        if (reporter != null) {
            HashMap hashMap = new HashMap();
            hashMap.put("method", method);
            hashMap.put("amount", amount);
            hashMap.put("coins", String.valueOf(coins));
            hashMap.put("subtotal", String.valueOf(subtotal));
            // The success flag maps to "success" or "fail".
            hashMap.put("result", success ? "success" : "fail");
            hashMap.put("page", page);
            reporter.track("Eeyeful_PurchasePage_Pay_Result");
        }
    }

    public static void trackCartClick(@NotNull String choose, long subtotal, boolean isLogin) {
        EventReporter reporter = ConfigHolder.getConfig().reporter;
        if (reporter != null) {
            HashMap hashMap = new HashMap();
            hashMap.put("choose", choose);
            hashMap.put("subtotal", String.valueOf(subtotal));
            // Login state maps to "yes" or "no".
            hashMap.put("isLogin", isLogin ? "yes" : "no");
            reporter.track("Eeyeful_Cart_Click");
        }
    }

    public static void trackCartEnter(long subtotal, boolean isLogin, int materialCount) {
        EventReporter reporter = ConfigHolder.getConfig().reporter;
        if (reporter != null) {
            HashMap hashMap = new HashMap();
            hashMap.put("subtotal", String.valueOf(subtotal));
            hashMap.put("isLogin", isLogin ? "yes" : "no");
            // The material count is stringified the same way, e.g. 3 becomes "3".
            hashMap.put("material_count", String.valueOf(materialCount));
            reporter.track("Eeyeful_Cart_Enter");
        }
    }
}
