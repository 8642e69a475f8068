package unnamed;

import java.util.List;

public final class QueryAllTask implements Runnable {
    final BillingClientWrapper wrapper;
    final BillingClientWrapper.QueryListener listener;

    @Override
    public final void run() {
        com.android.billingclient.api.m.a inappResult = this.wrapper.client.bG("inapp");
        if (null != this.listener) {
            this.listener.onInappResult(inappResult);
        }
        // Subscription purchases are queried only when the feature is supported.
        if (this.wrapper.isFeatureSupported("subscriptions")) {
            com.android.billingclient.api.m.a subsResult = this.wrapper.client.bG("subs");
            if (null != this.listener) {
                this.listener.onSubsResult(subsResult);
            }
            // Subscription purchases are appended to the in-app list, in place, only on response
            // code 0 and when both lists exist.
            if (subsResult.getResponseCode() == 0) {
                List inappPurchases = inappResult.DU();
                List subsPurchases = subsResult.DU();
                if (!(null == inappPurchases || null == subsPurchases)) {
                    inappPurchases.addAll(subsPurchases);
                }
            }
        }
        // The final result carries the in-app response code, even when subscriptions were merged
        // in.
        if (null != this.listener) {
            this.listener.onQueryFinished(
                    com.android.billingclient.api.h.DN().hO(inappResult.getResponseCode()).DO(), inappResult.DU());
        }
        this.wrapper.client.a("subs", new com.android.billingclient.api.p() {});
    }

    public QueryAllTask(BillingClientWrapper billingClientWrapper, BillingClientWrapper.QueryListener queryListener) {
        this.wrapper = billingClientWrapper;
        this.listener = queryListener;
    }
}
