package unnamed;

import java.util.List;

/**
 * Receives the most recent purchase of each sku of a type, including ended ones.
 */
public interface PurchaseHistoryResponseListener {
    void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseRecord> purchases);
}
