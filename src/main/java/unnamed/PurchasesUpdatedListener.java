package unnamed;

import java.util.List;

/**
 * Receives the purchases that a purchase flow made, or its failure code.
 */
public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<PurchaseRecord> purchases);
}
