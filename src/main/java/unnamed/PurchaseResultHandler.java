/*
 * Completion step run after a successful purchase. It builds a purchase record from the matched
 * data, passes it with result code 0 to the purchases listener, and clears the shared purchasing
 * flag.
 */
package unnamed;

import java.util.Collections;

// Hands the matched purchase to the billing listener and clears the purchasing flag
final class PurchaseResultHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final PurchaseResultHandler INSTANCE = new PurchaseResultHandler();

    PurchaseResultHandler() {
        super(1);
    }

    public final Object invoke(Object data) {
        PurchaseData purchaseData = (PurchaseData) data;
        // Null data skips the listener call but still clears the flag.
        if (purchaseData != null) {
            try {
                ((BillingClientWrapper.BillingConfig) null).purchasesListener.onPurchasesUpdated(new BillingResult(0),
                        Collections.singletonList(new PurchaseRecord(purchaseData.originalJson, purchaseData.signature)));
            } catch (org.json.JSONException e) {
                // JSON errors from building the record are only printed.
                e.printStackTrace();
            }
        }
        EeyefulIapManager.getPurchasing().set(false);
        return kotlin.Unit.INSTANCE;
    }
}
