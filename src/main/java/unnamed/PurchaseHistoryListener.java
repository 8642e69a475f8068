/*
 * Runnable that reports a failed SKU details lookup to its listener, using a result built from
 * code -101 and a null list. With no listener, run does nothing.
 */
package unnamed;

public final class PurchaseHistoryListener implements Runnable {
    final BillingClientWrapper wrapper;
    final SkuDetailsListener listener;

    @Override
    public final void run() {
        if (null != this.listener) {
            this.listener.onSkuDetailsResponse(BillingClientWrapper.buildResult(-101), null);
        }
    }

    public PurchaseHistoryListener(BillingClientWrapper billingClientWrapper, SkuDetailsListener responseListener) {
        this.wrapper = billingClientWrapper;
        this.listener = responseListener;
    }
}
