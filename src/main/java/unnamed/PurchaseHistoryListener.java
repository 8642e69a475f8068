package unnamed;

public final class PurchaseHistoryListener implements Runnable {
    final BillingClientWrapper wrapper;
    final com.android.billingclient.api.t listener;

    @Override
    public final void run() {
        // Reports result code -101 with a null list; does nothing when no listener was given.
        if (null != this.listener) {
            this.listener.c(BillingClientWrapper.buildResult(-101), null);
        }
    }

    public PurchaseHistoryListener(BillingClientWrapper billingClientWrapper, com.android.billingclient.api.t responseListener) {
        this.wrapper = billingClientWrapper;
        this.listener = responseListener;
    }
}
