/*
 * Pays through Google Play billing using the shared BillingClientWrapper instance. pay first
 * installs a purchases listener that turns each update into a PayResult and dispatches it, then
 * reads the SKU options from the param extras. If SKU details JSON is present, it builds the flow
 * params, swaps the client's service for a proxy that carries the payload, and launches the flow
 * through the connector. Without that JSON, it queries the SKU details, stores the first result's
 * JSON in the extras and calls pay again, which then takes the launch path.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.android.vending.billing.IInAppBillingService;
import com.selvanex.teldedex.videoinapp.payment.PayParam;
import com.selvanex.teldedex.videoinapp.payment.PayResult;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GooglePayChannel extends PayChannel {
    public GooglePayChannel(final String str) {
        super(str);
    }

    @Override
    public final boolean isAvailable() {
        return BillingClientWrapper.Holder.INSTANCE.isReady()
                && BillingClientWrapper.Holder.INSTANCE.isFeatureSupported("subscriptions");
    }

    @Override
    public final void pay(final Activity activity, final PayParam param) {
        // The listener is replaced on every pay call, so only the most recent call's activity and
        // param receive the result.
        BillingClientWrapper.Holder.INSTANCE.purchasesUpdatedListener = new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(BillingResult billingResult, List<PurchaseRecord> purchases) {
                // The purchases go on as a JSON list of {originalJson, signature}.
                JSONArray data = new JSONArray();
                if (purchases != null) {
                    for (PurchaseRecord purchase : purchases) {
                        try {
                            // A purchase whose JSON object fails to build is printed and skipped;
                            // the other purchases are still sent on.
                            data.put(new JSONObject().put("originalJson", purchase.originalJson).put("signature", purchase.signature));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                int code = billingResult.responseCode;
                // Success needs response code 0 and at least one purchase. Code 0 with a null or
                // empty list is reported as a failure that carries code 0.
                PayResult result = new PayResult(code == 0 && data.length() > 0, code, param.commodityId, billingResult.debugMessage);
                result.autoFinish = param.autoFinish;
                PayResultDispatcher.dispatch(activity, result, data.toString());
            }
        };
        BillingClientWrapper.Holder.INSTANCE.purchaseCallback = new BillingClientWrapper.PurchaseCallback() {};
        // Defaults: subscription is true, consumable is false, the payload is empty and auto
        // consume is true.
        final boolean isSubs = param.extras.getBoolean("SkuTypeSubs", true);
        final boolean isConsumable = param.extras.getBoolean("SkuTypeConsume", false);
        String payload = param.extras.getString("SkuPayload", "");
        final boolean autoConsume = param.extras.getBoolean("AutoConsume", true);
        String skuDetailsJson = param.extras.getString("jsonSkuDetails", "");
        // This key has no default, so a missing key gives null as the SKU to replace.
        String skuToReplace = param.extras.getString("goodsId_to_replace");
        ArrayList skuList = new ArrayList();
        skuList.add(param.commodityId);
        final SkuQueryParams.Builder paramsBuilder = SkuQueryParams.newBuilder();
        paramsBuilder.setSkus(skuList).setSkuType(isSubs ? "subs" : "inapp");
        if (!TextUtils.isEmpty(skuDetailsJson)) {
            // parseSkuDetails returns null for malformed JSON, and that null is passed to the flow
            // builder.
            ProductDetails skuDetails = parseSkuDetails(skuDetailsJson);
            BillingFlowParams.Builder flowBuilder = new BillingFlowParams.Builder((byte) 0).setSkuDetails(skuDetails);
            // Only subscriptions set an old SKU to replace.
            if (isSubs) {
                flowBuilder.setOldSku(skuToReplace);
            }
            BillingClientWrapper wrapper = BillingClientWrapper.Holder.INSTANCE;
            BillingFlowParams flowParams = flowBuilder.build();
            // This is stored on the shared wrapper, so it applies to whichever purchase update
            // comes next.
            wrapper.autoConsume = autoConsume;
            BillingClient client = wrapper.client;
            // If the field lookup or set throws, the error is printed and the flow still launches
            // with the original service.
            try {
                // Replace the client's billing service with a proxy that carries the payload
                Field serviceField = client.getClass().getDeclaredField("mService");
                serviceField.setAccessible(true);
                Object service = serviceField.get(client);
                ClassLoader classLoader = IInAppBillingService.class.getClassLoader();
                BillingServiceHandler handler = new BillingServiceHandler(new boolean[]{true}, payload, service);
                serviceField.set(client,
                        (IInAppBillingService) Proxy.newProxyInstance(classLoader,
                                new Class[]{IInAppBillingService.class}, handler));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The SKU is added to the shared wrapper before launch, and only when the consumable
            // extra is true.
            if (isConsumable) {
                wrapper.consumableSkus.add(flowParams.getSku());
            }
            LaunchFlowTask launchTask = new LaunchFlowTask(wrapper, activity, flowParams);
            // The launch runs once the connector has a ready client. If a connection attempt is
            // already running, or setup fails, ErrorCallbackTask reports code -101 to the
            // purchases listener.
            wrapper.connector.execute(launchTask, new ErrorCallbackTask(wrapper));
            return;
        }
        // If the client is not ready here, the call returns silently: no query is sent and no
        // failure is reported.
        if (!BillingClientWrapper.Holder.INSTANCE.isReady()) {
            return;
        }
        // Without SKU details, the SKU is looked up and bought once found.
        BillingClientWrapper.Holder.INSTANCE.client.queryPurchasesAsync(paramsBuilder.build(), new SkuDetailsListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<ProductDetails> details) {
                if (details == null || details.isEmpty()) {
                    // An empty result with code 0 is reported as code 4, so the caller sees a
                    // failure. Any non-zero code is passed through unchanged.
                    notifyFailure(activity, billingResult.responseCode == 0 ? 4 : billingResult.responseCode, "No SKU details for " + param.commodityId);
                    return;
                }
                // The second pay call finds this JSON and takes the launch path, so each
                // successful query leads to one extra call.
                param.extras.putString("jsonSkuDetails", details.get(0).getOriginalJson());
                pay(activity, param);
            }
        });
    }

    /**
     * Returns null on any exception from the constructor.
     */
    private static ProductDetails parseSkuDetails(String str) {
        try {
            return new ProductDetails(str);
        } catch (Exception e) {
            return null;
        }
    }
}
