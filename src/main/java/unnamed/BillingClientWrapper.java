package unnamed;

import android.content.Context;

import com.android.billingclient.api.BillingClientImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The pay module's own connection to the Play store: one client, opened on demand through the
 * connector, with the listeners of the purchase under way.
 */
public final class BillingClientWrapper {
    public final BillingClient client;
    public final BillingConnector connector = new BillingConnector();
    public final Set<String> consumableSkus = new HashSet<>();
    public boolean autoConsume = true;
    public PurchasesUpdatedListener purchasesUpdatedListener;
    public PurchaseCallback purchaseCallback;
    public ProductSkuList skuList;

    BillingClientWrapper(Context context) {
        BillingClient.Builder builder = new BillingClient.Builder(context);
        builder.pendingPurchasesEnabled = true;
        builder.listener = new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(BillingResult billingResult, List<PurchaseRecord> purchases) {
                if (purchasesUpdatedListener != null) {
                    purchasesUpdatedListener.onPurchasesUpdated(billingResult, purchases);
                }
            }
        };
        client = new BillingClientImpl(builder.pendingPurchasesEnabled, builder.context, builder.listener);
        connector.client = client;
        BillingConfig.wrapper = this;
        // the store is asked about every goods id the app sells, the subscription plans of every period included
        skuList = () -> {
            List<String> skus = new ArrayList<>();
            for (BackgroundType type : BackgroundType.values()) {
                if (!type.id.isEmpty()) {
                    skus.add(type.id);
                }
            }
            for (List<String> periodIds : Arrays.asList(IapProductIds.yearlyProductIds, IapProductIds.monthlyProductIds,
                    IapProductIds.weeklyProductIds, IapProductIds.quarterlyProductIds, IapProductIds.halfYearlyProductIds)) {
                skus.addAll(periodIds);
            }
            skus.addAll(EeyefulIapManager.getPremiumAssetTokens());
            return skus;
        };
    }

    public boolean isReady() {
        return client.isReady();
    }

    public boolean isFeatureSupported(String feature) {
        return client.isReady() && client.isFeatureSupported(feature).responseCode == 0;
    }

    /** Queries the owned purchases of both types (connecting first) and tells listener. */
    public void queryOwnedProducts(final Listener listener) {
        connector.execute(new QueryAllTask(this, new QueryListener() {
            @Override
            public void onInappResult(PurchaseRecord.Result result) {
            }

            @Override
            public void onSubsResult(PurchaseRecord.Result result) {
            }

            @Override
            public void onQueryFinished(BillingResult result, List<PurchaseRecord> purchases) {
                PurchaseRecord.Result all = new PurchaseRecord.Result(result, purchases);
                if (result.responseCode == 0) {
                    listener.onSuccess(all);
                } else {
                    listener.onError(all);
                }
            }
        }), new Runnable() {
            @Override
            public void run() {
                listener.onError(new PurchaseRecord.Result(buildResult(-101), new ArrayList<PurchaseRecord>()));
            }
        });
    }

    public static BillingResult buildResult(int code) {
        return new BillingResult(code);
    }

    public static BillingResult createResult(int code) {
        return buildResult(code);
    }

    /** The one wrapper, over the app's context. */
    public static final class Holder {
        public static final BillingClientWrapper INSTANCE = new BillingClientWrapper(PayManagerFacade.getInstance().getContext());
    }

    /** Where the billing config keeps the wrapper and the listener of purchases it hands on. */
    public static final class BillingConfig {
        public static BillingClientWrapper wrapper;
        public static PurchasesUpdatedListener purchasesListener;
    }

    /** Told of a purchase made through the wrapper. */
    public interface PurchaseCallback {
    }

    /** Told when the connection state changes. */
    public interface ConnectionListener {
    }

    /** Told the owned purchases, or the failed query. */
    public interface Listener {
        void onSuccess(PurchaseRecord.Result result);

        void onError(PurchaseRecord.Result result);
    }

    /** Told each type's owned purchases, then all of them together. */
    public interface QueryListener {
        void onInappResult(PurchaseRecord.Result result);

        void onSubsResult(PurchaseRecord.Result result);

        void onQueryFinished(BillingResult result, List<PurchaseRecord> purchases);
    }
}
