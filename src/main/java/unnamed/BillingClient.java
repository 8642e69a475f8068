/*
 * Abstract contract for a store billing client. Implementations open a connection, query
 * purchases, history and features, launch the purchase flow and acknowledge purchases. Most calls
 * report back through listener callbacks, while launchBillingFlow and isFeatureSupported return a
 * BillingResult directly.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

public abstract class BillingClient {

    public static final class Builder {
        /**
         * Builder fields are volatile so values set on one thread are seen on another; only
         * context is fixed at construction.
         */
        public volatile boolean pendingPurchasesEnabled;
        public volatile PurchasesUpdatedListener listener;
        public final Context context;
        public volatile String packageName;

        public Builder(Context ctx) {
            this.context = ctx;
        }
    }

    /**
     * The result of the acknowledgement arrives through the listener rather than as a return
     * value.
     */
    public abstract void acknowledgePurchase(AcknowledgeParams params, AcknowledgeListener listener);

    @Deprecated
    public abstract PurchaseRecord.Result findPurchase(String skuType);

    public abstract boolean isReady();

    public abstract BillingResult launchBillingFlow(Activity activity, BillingFlowParams params);

    public abstract void queryPurchasesAsync(final SkuQueryParams params, final SkuDetailsListener listener);

    public abstract void startConnection(BillingListener listener);

    public abstract void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener listener);

    /** Whether the store supports a feature such as "subscriptions"; 0 is OK. */
    public abstract BillingResult isFeatureSupported(String feature);
}
