/*
 * Callback interface that receives the BillingResult once a purchase acknowledgement finishes.
 */
package unnamed;

public interface AcknowledgeListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
