/*
 * Queries owned in-app purchases and, when subscriptions are supported, owned subscription
 * purchases. It reports each result to the listener, then reports the combined list. Subscription
 * purchases are appended to the in-app result's list only when the subscription query returned
 * code 0 and both lists are non-null. Finally it starts a subscription purchase history query and
 * ignores the response.
 */
package unnamed;

import java.util.List;

public final class QueryAllTask implements Runnable {
    final BillingClientWrapper wrapper;
    final BillingClientWrapper.QueryListener listener;

    @Override
    public final void run() {
        PurchaseRecord.Result inappResult = this.wrapper.client.findPurchase("inapp");
        if (null != this.listener) {
            this.listener.onInappResult(inappResult);
        }
        if (this.wrapper.isFeatureSupported("subscriptions")) {
            PurchaseRecord.Result subsResult = this.wrapper.client.findPurchase("subs");
            if (null != this.listener) {
                this.listener.onSubsResult(subsResult);
            }
            if (subsResult.getResponseCode() == 0) {
                List inappPurchases = inappResult.getPurchasesList();
                List subsPurchases = subsResult.getPurchasesList();
                if (!(null == inappPurchases || null == subsPurchases)) {
                    // The merged list is the in-app result's own list, changed in place.
                    inappPurchases.addAll(subsPurchases);
                }
            }
        }
        if (null != this.listener) {
            this.listener.onQueryFinished(
                    new BillingResult(inappResult.getResponseCode()), inappResult.getPurchasesList());
        }
        this.wrapper.client.queryPurchaseHistoryAsync("subs", new PurchaseHistoryResponseListener() {
            @Override
            public void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseRecord> purchases) {
            }
        });
    }

    public QueryAllTask(BillingClientWrapper billingClientWrapper, BillingClientWrapper.QueryListener queryListener) {
        this.wrapper = billingClientWrapper;
        this.listener = queryListener;
    }
}
