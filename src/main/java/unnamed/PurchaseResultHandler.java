package unnamed;

import java.util.Collections;

// Hands the matched purchase to the billing listener and clears the purchasing flag
final class PurchaseResultHandler extends LambdaBase implements UnaryFunction {
    public static final PurchaseResultHandler INSTANCE = new PurchaseResultHandler();

    PurchaseResultHandler() {
        super(1);
    }

    /**
     * Runs once per purchase result, including when no matching purchase was found.
     */
    public final Object invoke(Object data) {
        PurchaseData purchaseData = (PurchaseData) data;
        if (purchaseData != null) {
            ((BillingClientWrapper.BillingConfig) null).purchasesListener.onPurchasesUpdated(
                    Collections.singletonList(new com.android.billingclient.api.m(purchaseData.originalJson, purchaseData.signature)));
        }
        // The flag is cleared whether or not purchase data was present.
        EeyefulIapManager.getPurchasing().set(false);
        return UnitValue.INSTANCE;
    }
}
