/*
 * Reports a failed purchase to the wrapper's purchases-updated listener, if one is set, with a
 * result built from code -101 and no purchases. The listener is read at run time, so whichever
 * listener was set last is told.
 */
package unnamed;

final class ErrorCallbackTask implements Runnable {
    final BillingClientWrapper wrapper;

    @Override
    public final void run() {
        if (null != this.wrapper.purchasesUpdatedListener) {
            this.wrapper.purchasesUpdatedListener.onPurchasesUpdated(BillingClientWrapper.buildResult(-101), null);
        }
    }

    ErrorCallbackTask(BillingClientWrapper billingClientWrapper) {
        this.wrapper = billingClientWrapper;
    }
}
