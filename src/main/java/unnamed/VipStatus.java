/*
 * Sends VIP page analytics events through AnalyticsUtil, and answers whether the user is VIP by
 * asking the VipManager singleton. Every page action goes to the "VIP_Page_Action" event with one,
 * two or three params, depending on the overload. The other public methods forward to these
 * overloads, to trackResult or to trackDialog, so each event name is written in one place. Every
 * dialog event shares "VIP_Dialog" and differs only in its dialog param.
 */
package unnamed;

/**
 * VIP page events (purchase results, dialogs, unsubscribe) for analytics, and whether the user is
 * VIP.
 */
public final class VipStatus {

    public static boolean isVip() {
        return VipManager.getInstance().isVip();
    }

    public static void report(String action) {
        AnalyticsUtil.logEvent("VIP_Page_Action", AnalyticsUtil.param("action", action));
    }

    public static void report(String action, String goodsId) {
        AnalyticsUtil.logEvent("VIP_Page_Action", AnalyticsUtil.param("action", action), AnalyticsUtil.param("goodsId", goodsId));
    }

    public static void report(String action, String goodsId, String productId) {
        AnalyticsUtil.logEvent("VIP_Page_Action", AnalyticsUtil.param("action", action), AnalyticsUtil.param("goodsId", goodsId),
                AnalyticsUtil.param("productId", productId));
    }

    /**
     * The step is sent as its decimal text in the action param; for example, step 3 with goods
     * "g1" logs action "3", goodsId "g1".
     */
    public static void report(int step, String goodsId) {
        report(String.valueOf(step), goodsId);
    }

    public static void reportVipEvent(String purpose, String goodsId, String productId) {
        report(purpose, goodsId, productId);
    }

    /** A goods tile was tapped / switched to (step: 1 = tap, 2 = switch), with the goods label. */
    public static void trackGoodsClick(int step, String goodsLabel) {
        // The step becomes text here too, so 1 is logged as "1" under the separate
        // "VIP_Goods_Click" event, not as a page action.
        AnalyticsUtil.logEvent("VIP_Goods_Click", AnalyticsUtil.param("step", String.valueOf(step)),
                AnalyticsUtil.param("goods", goodsLabel));
    }

    public static void trackAction(String action, String goodsId) {
        report(action, goodsId);
    }

    public static void trackResult(String result, String goodsId, String productId) {
        AnalyticsUtil.logEvent("VIP_Purchase_Result", AnalyticsUtil.param("result", result), AnalyticsUtil.param("goodsId", goodsId),
                AnalyticsUtil.param("productId", productId));
    }

    public static void trackPurchaseResult(String result, String goodsId, String productId) {
        trackResult(result, goodsId, productId);
    }

    /**
     * This is shared by each dialog wrapper below. The unsubscribe and permanent-tip wrappers pass
     * a null productId straight through to AnalyticsUtil.param.
     */
    private static void trackDialog(String dialog, String button, String productId) {
        AnalyticsUtil.logEvent("VIP_Dialog", AnalyticsUtil.param("dialog", dialog), AnalyticsUtil.param("button", button),
                AnalyticsUtil.param("productId", productId));
    }

    public static void trackDialogAction(String button, String productId) {
        trackDialog("retention", button, productId);
    }

    /**
     * This logs the dialog name "fail", the same value trackFailDialog sends.
     */
    public static void trackDialogClose(String button, String productId) {
        trackDialog("fail", button, productId);
    }

    public static void trackCancelDialog(String button, String productId) {
        trackDialog("cancel", button, productId);
    }

    public static void trackFailDialog(String button, String productId) {
        trackDialog("fail", button, productId);
    }

    public static void trackSuccessDialog(String button, String productId) {
        trackDialog("success", button, productId);
    }

    public static void trackUnsubscribeDialog(String button) {
        trackDialog("unsubscribe", button, null);
    }

    public static void trackPermanentTip(String button) {
        trackDialog("permanent", button, null);
    }
}
