/*
 * Wraps Google Play billing behind the single INSTANCE. init must come first because every other
 * call uses the client it builds. connect then starts the connection and, on setup code 0, runs
 * the stored callback, which for ConnectedCallback checks owned purchases and calls loadProducts.
 * Product details arrive asynchronously into one shared list that purchase searches by id.
 * Purchase updates are acknowledged when needed and then passed to the listener from setListener,
 * which must be set before a flow is launched.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.billingclient.api.BillingClientImpl;
import com.selvanex.teldedex.YuMeApplication;
import com.bradalio.widgetlib.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class GooglePlayBilling implements BillingService {
    public static final BillingService INSTANCE = new GooglePlayBilling();
    /**
     * Null until init runs; getBillingClient returns this same object.
     */
    protected BillingClient billingClient;
    /**
     * Set by connect and used once setup finishes; after connect it is never null, because a null
     * argument is replaced by NoopCallback.
     */
    private PurchaseCallback callback;
    private PurchaseListener resultListener;
    /**
     * Filled by both async query callbacks in whichever order they return, and cleared at the
     * start of each loadProducts.
     */
    private final List<ProductDetails> products = new ArrayList<>();
    private final List<String> inAppSkus = Arrays.asList(
            "one_time_purchase"
    );
    /**
     * The sale variants match the ids that SalePromo.getSaleSku returns, so each sale percent maps
     * to a product loaded here.
     */
    private final List<String> subSkus = Arrays.asList(
            "subs_1_month", "sub_1_year_orginal",
            "sub_1_year_orginal_sale_20", "sub_1_year_orginal_sale_30",
            "sub_1_year_orginal_sale_50", "sub_1_year_orginal_sale_70"
    );


    @Override
    public List<ProductDetails> getProducts() {
        return products;
    }

    @Override
    public void loadProducts() {
        // Until the callbacks run, getProducts and purchase see an empty list.
        products.clear();
        // subs
        billingClient.queryPurchasesAsync(
                buildSkuQueryParams(subSkus, "subs"),
                this::onSubsDetails
        );
        // in-app
        billingClient.queryPurchasesAsync(
                buildSkuQueryParams(inAppSkus, "inapp"),
                this::onInappDetails
        );
    }

    /**
     * The result code is not checked; any details passed in are kept.
     */
    private void onSubsDetails(BillingResult result, List<ProductDetails> details) {
        addProducts(details);
    }

    private void onInappDetails(BillingResult result, List<ProductDetails> details) {
        addProducts(details);
    }

    private void addProducts(List<ProductDetails> details) {
        // A null or empty answer adds nothing, so a failed query leaves only the other type's
        // products.
        if (details == null || details.isEmpty()) {
            return;
        }
        products.addAll(details);
    }

    @Override
    public boolean hasActivePurchase() {
        try {

            // In-app purchases are checked first. An in-app purchase sets both the subscribed and
            // one-time flags, while a subscription sets only the subscribed flag. This method only
            // ever sets flags to true; ConnectedCallback clears them when it returns false.
            List<PurchaseRecord> inAppPurchases = queryPurchases("inapp");

            if (null != inAppPurchases && !inAppPurchases.isEmpty()) {

                AppPrefs.getInstance(YuMeApplication.getAppContext()).setPremiumSubscribed(true);
                AppPrefs.getInstance(YuMeApplication.getAppContext()).setPremiumOneTime(true);
                return true;
            }

            List<PurchaseRecord> subPurchases = queryPurchases("subs");

            if (null != subPurchases && !subPurchases.isEmpty()) {
                AppPrefs.getInstance(YuMeApplication.getAppContext()).setPremiumSubscribed(true);
                return true;
            }
        } catch (Exception e) {
            // Any exception is swallowed and ends in false, the same result as owning nothing.
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public void querySkuDetails(String type, SkuDetailsListener listener) {
        SkuQueryParams params;
        // Any type other than "subs", including null, queries the in-app ids.
        if ("subs".equals(type)) {
            // subs
            params = buildSkuQueryParams(subSkus, "subs");
        } else {
            // in-app
            params = buildSkuQueryParams(inAppSkus, "inapp");
        }
        billingClient.queryPurchasesAsync(params, listener);
    }

    @Override
    public void init(Context context) {
        BillingClient.Builder builder = new BillingClient.Builder(context);
        builder.listener = this::onPurchasesUpdated;
        builder.pendingPurchasesEnabled = true;
        // With the values assigned just above, only the context check can fail here.
        if (builder.context == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        if (builder.listener == null) {
            throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
        }
        if (!builder.pendingPurchasesEnabled) {
            throw new IllegalArgumentException("Support for pending purchases must be enabled. Enable this by calling 'enablePendingPurchases()' on BillingClientBuilder.");
        }
        billingClient = new BillingClientImpl(builder.pendingPurchasesEnabled, builder.context, builder.listener);
    }

    private void onPurchasesUpdated(BillingResult billingResult, List<PurchaseRecord> list) {
        // Code 0 handles the list, code 7 is ignored without calling the listener, and every other
        // code goes to onError.
        switch (billingResult.responseCode) {
            case 0:
                for (PurchaseRecord myPurchase : list) {
                    if (myPurchase != null) {
                        // A purchaseState of 4 maps to 2, and anything else, including a missing
                        // key, maps to 1; only state 1 is considered for acknowledgement.
                        int purchaseState = myPurchase.json.optInt("purchaseState", 1) != 4 ? 1 : 2;

                        if (purchaseState == 1) {
                            // A missing "acknowledged" key counts as acknowledged, so only an
                            // explicit false leads to the acknowledge call.
                            if (!myPurchase.json.optBoolean("acknowledged", true)) {
                                AcknowledgeParams.Builder builder = new AcknowledgeParams.Builder((byte) 0);
                                builder.purchaseToken = myPurchase.getPurchaseToken();
                                if (builder.purchaseToken == null) {
                                    // Throwing here leaves the loop, so later purchases and the
                                    // onPurchased call below are skipped.
                                    throw new IllegalArgumentException("Purchase token must be set");
                                }
                                AcknowledgeParams acknowledgeParams = new AcknowledgeParams((byte) 0);
                                acknowledgeParams.purchaseToken = builder.purchaseToken;
                                billingClient.acknowledgePurchase(
                                        acknowledgeParams,
                                        GooglePlayBilling::onAcknowledged
                                );
                            }
                        }
                    } else {
                        // A null entry only shows a toast and stays in the list passed to
                        // onPurchased.
                        showError();
                    }
                }
                // Receives the whole list after the acknowledge requests are sent; their results
                // are not awaited.
                resultListener.onPurchased(list);
                break;
            case 7:
                break;
            default:
                resultListener.onError(billingResult.responseCode);
        }
    }

    @Override
    public boolean connect(PurchaseCallback callback) {
        // When the client is already ready, this returns false without replacing the callback or
        // reconnecting.
        if (billingClient.isReady()) {
            return false;
        }
        this.callback = callback;
        if (callback == null) {
            this.callback = new NoopCallback();
        }
        billingClient.startConnection(billingListener);
        return true;
    }

    BillingListener billingListener = new BillingListener() {
        @Override
        public void onBillingSetupFinished(BillingResult result) {
            if (result.responseCode == 0) {
                // Only code 0 reaches the callback, so a failed setup never calls onConnected.
                callback.onConnected();
            } else {
                "onBillingSetupFinished: ".concat(String.valueOf(result.responseCode));
            }
        }

        @Override
        public void onBillingServiceDisconnected() {
        }
    };

    private static SkuQueryParams buildSkuQueryParams(List<String> skus, String skuType) {
        SkuQueryParams.Builder builder = SkuQueryParams.newBuilder();
        builder.setSkus(skus);
        builder.skuType = skuType;
        return builder.build();
    }

    @Override
    public void setListener(PurchaseListener listener) {
        this.resultListener = listener;
        // Null is replaced by DefaultPurchaseListener so the update handler can always call the
        // listener.
        if (listener == null) {
            this.resultListener = new DefaultPurchaseListener();
        }
    }

    @Override
    public void purchase(Activity am, String sku) {
        // The id must match a product already loaded; otherwise a toast is shown and nothing else
        // happens.
        ProductDetails skuDetails = findProduct(sku);

        if (null == skuDetails) {
            showError();
            return;
        }

        try {
            // This check runs before the readiness check: when a blocked app is found, 11002221 is
            // reported and no flow starts.
            if (HackAppDetector.hasBlockedApp(am)) {
                resultListener.onError(11002221);
                return;
            }

            if (skuDetails == null) {
                resultListener.onError(4);
                return;
            }
            if (!billingClient.isReady()) {
                resultListener.onError(2);
                return;
            }
            BillingFlowParams.Builder builder = new BillingFlowParams.Builder((byte) 0);
            // The flow is built with a one-item list holding the chosen product.
            ArrayList<ProductDetails> detailsList = new ArrayList<>();
            detailsList.add(skuDetails);
            builder.skuDetailsList = detailsList;
            BillingFlowParams flowParams = builder.build();
            billingClient.launchBillingFlow(am, flowParams);
        } catch (Exception e) {
            // Exceptions from the checks or the launch end in the error toast, not in a listener
            // call.
            e.printStackTrace();
            showError();
        }
    }

    private ProductDetails findProduct(String sku) {
        try {
            if (null == products || products.isEmpty()) {
                return null;
            }
            for (ProductDetails product : products) {
                // The first product with the same id wins; TextUtils.equals also treats two nulls
                // as equal.
                if (TextUtils.equals(product.getProductId(), sku)) {
                    return product;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private List<PurchaseRecord> queryPurchases(String skuType) {

        try {
            if (!billingClient.isReady()) {
                return new ArrayList<>();
            }

            // This lookup is synchronous. A nonzero code gives an empty list, while code 0 returns
            // the result's purchases as they are, which hasActivePurchase still checks for null.
            PurchaseRecord.Result purchasesResult =
                    billingClient.findPurchase(skuType);

            BillingResult billingResult = purchasesResult.billingResult;
            int responseCode = billingResult.responseCode;

            if (responseCode != 0) {
                return new ArrayList<>();
            }

            return purchasesResult.purchases;
        } catch (Exception e) {
            e.printStackTrace();
        }


        return new ArrayList<>();
    }

    private static void onAcknowledged(BillingResult result) {
    }

    private static void showError() {
        Toast.makeText(YuMeApplication.getAppContext(), R.string.xiaoying_str_com_error_happened_tip, Toast.LENGTH_LONG).show();
    }

    @Override
    public BillingClient getBillingClient() {
        return billingClient;
    }
}
