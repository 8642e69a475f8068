/*
 * Acknowledgement listener bound to a wrapper. Its response callback ignores the result.
 */
package unnamed;

final class ClientListener implements AcknowledgeListener {
    final BillingClientWrapper wrapper;

    ClientListener(BillingClientWrapper billingClientWrapper) {
        this.wrapper = billingClientWrapper;
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
    }
}
