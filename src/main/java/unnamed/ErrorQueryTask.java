/*
 * Tells a query listener that a query failed, passing a result built from code -101 and a null
 * purchase list. If the listener is null, run does nothing.
 */
package unnamed;

public final class ErrorQueryTask implements Runnable {
    final BillingClientWrapper wrapper;
    final BillingClientWrapper.QueryListener listener;

    @Override
    public final void run() {
        if (null != this.listener) {
            this.listener.onQueryFinished(BillingClientWrapper.buildResult(-101), null);
        }
    }

    public ErrorQueryTask(BillingClientWrapper billingClientWrapper, BillingClientWrapper.QueryListener queryListener) {
        this.wrapper = billingClientWrapper;
        this.listener = queryListener;
    }
}
