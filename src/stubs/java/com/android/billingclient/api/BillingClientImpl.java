// Stand-in for the Google Play Billing service connection (com.android.billingclient:billing); no store here, so it answers unpaid: no products or purchases but those a test adds, purchase flows unavailable.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import unnamed.AcknowledgeListener;
import unnamed.AcknowledgeParams;
import unnamed.BillingClient;
import unnamed.BillingFlowParams;
import unnamed.BillingListener;
import unnamed.BillingResult;
import unnamed.ProductDetails;
import unnamed.PurchaseHistoryResponseListener;
import unnamed.PurchaseRecord;
import unnamed.PurchasesUpdatedListener;
import unnamed.SkuDetailsListener;
import unnamed.SkuQueryParams;

/**
 * Answers billing calls from two static lists that tests fill, with startConnection as the only
 * switch. Before startConnection, every query reports SERVICE_DISCONNECTED (-1); after it, queries
 * answer OK (0). Purchases from addTestPurchase come back from findPurchase and
 * queryPurchaseHistoryAsync, filtered by sku type. Products from addTestProduct come back from
 * queryPurchasesAsync, filtered by sku type and product id. Listener callbacks are posted to the
 * main looper, so they run after the asking call returns, while findPurchase and
 * isFeatureSupported answer at once. The lists are static, shared by every instance, and emptied
 * only by clearTestPurchases.
 */
public class BillingClientImpl extends BillingClient {
    /**
     * Codes handed to BillingResult. Code 3 is what launchBillingFlow returns once connected, so a
     * purchase flow never completes.
     */
    private static final int OK = 0, SERVICE_DISCONNECTED = -1, BILLING_UNAVAILABLE = 3;
    /**
     * Each entry is {skuType, originalJson, signature}. The list is static, so purchases added
     * before a client is built are still seen by it.
     */
    private static final List<String[]> testPurchases = new ArrayList<>();
    /**
     * Each entry is {skuType, productJson}.
     */
    private static final List<String[]> testProducts = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    /**
     * Set to true only by startConnection; no method sets it back to false.
     */
    private boolean ready;

    public BillingClientImpl(boolean pendingPurchasesEnabled, Context context, PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /** For tests only: the store then reports this purchase (JSON, signature) as owned under skuType. */
    public static void addTestPurchase(String skuType, String originalJson, String signature) {
        testPurchases.add(new String[]{skuType, originalJson, signature});
    }

    /** For tests only: the store then lists this product (JSON with productId, price, ...) under skuType. */
    public static void addTestProduct(String skuType, String productJson) {
        testProducts.add(new String[]{skuType, productJson});
    }

    /** Drops the test purchases and products. */
    public static void clearTestPurchases() {
        testPurchases.clear();
        testProducts.clear();
    }

    @Override
    public void acknowledgePurchase(AcknowledgeParams params, AcknowledgeListener l) {
        main.post(() -> l.onAcknowledgePurchaseResponse(new BillingResult(ready ? OK : SERVICE_DISCONNECTED)));
    }

    @Override
    public PurchaseRecord.Result findPurchase(String skuType) {
        // Before startConnection the purchase list in the result is null, not empty.
        if (!ready) {
            return new PurchaseRecord.Result(new BillingResult(SERVICE_DISCONNECTED), null);
        }
        List<PurchaseRecord> owned = new ArrayList<>();
        for (String[] p : testPurchases) {
            if (p[0].equals(skuType)) {
                // An entry that PurchaseRecord rejects is printed and skipped, so the other
                // entries are still returned.
                try {
                    owned.add(new PurchaseRecord(p[1], p[2]));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return new PurchaseRecord.Result(new BillingResult(OK), owned);
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        // The flow fails whether connected or not. The listener also gets this same result with a
        // null purchase list, posted after this method returns.
        BillingResult result = new BillingResult(ready ? BILLING_UNAVAILABLE : SERVICE_DISCONNECTED);
        main.post(() -> listener.onPurchasesUpdated(result, null));
        return result;
    }

    @Override
    public void queryPurchasesAsync(SkuQueryParams params, SkuDetailsListener l) {
        BillingResult result = new BillingResult(ready ? OK : SERVICE_DISCONNECTED);
        List<ProductDetails> listed = new ArrayList<>();
        for (String[] p : testProducts) {
            try {
                ProductDetails details = new ProductDetails(p[1]);
                // The ready check sits inside the loop, so a disconnected client still parses each
                // product but lists none, and its result carries SERVICE_DISCONNECTED.
                if (ready && p[0].equals(params.skuType) && params.skus.contains(details.getProductId())) {
                    listed.add(details);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        main.post(() -> l.onSkuDetailsResponse(result, listed));
    }

    @Override
    public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener l) {
        // The answer is built now, not in the posted task, so purchases added after this call are
        // not reported to the listener.
        PurchaseRecord.Result owned = findPurchase(skuType);
        main.post(() -> l.onPurchaseHistoryResponse(owned.billingResult, owned.purchases));
    }

    @Override
    public BillingResult isFeatureSupported(String feature) {
        return new BillingResult(ready ? OK : SERVICE_DISCONNECTED);
    }

    @Override
    public void startConnection(BillingListener l) {
        // ready is set before the callback is posted, so queries made right after startConnection
        // already succeed.
        ready = true;
        main.post(() -> l.onBillingSetupFinished(new BillingResult(OK)));
    }
}
