/*
 * Runs a SKU details query for the given SKUs and type on the wrapper's client. It forwards the
 * result and the details list unchanged to the listener. The listener is checked when the response
 * arrives, so with a null listener the answer is dropped.
 */
package unnamed;

import java.util.List;

public final class SubsQueryTask implements Runnable {
    final List skus;
    final SkuDetailsListener listener;
    final String type;
    final BillingClientWrapper wrapper;

    @Override
    public final void run() {
        SkuQueryParams.Builder paramsBuilder = SkuQueryParams.newBuilder();
        // The type is passed as the SKU type, for example "subs" or "inapp" as GooglePayChannel
        // uses them.
        paramsBuilder.setSkus(this.skus).setSkuType(this.type);
        this.wrapper.client.queryPurchasesAsync(paramsBuilder.build(), new SkuDetailsListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<ProductDetails> details) {
                if (listener != null) {
                    listener.onSkuDetailsResponse(billingResult, details);
                }
            }
        });
    }

    public SubsQueryTask(BillingClientWrapper billingClientWrapper, List list, String str,
                         SkuDetailsListener responseListener) {
        this.wrapper = billingClientWrapper;
        this.skus = list;
        this.type = str;
        this.listener = responseListener;
    }
}
