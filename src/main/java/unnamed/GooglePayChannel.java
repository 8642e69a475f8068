package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.android.vending.billing.IInAppBillingService;
import com.selvanex.teldedex.videoinapp.payment.PayParam;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;

public final class GooglePayChannel extends PayChannel {
    public GooglePayChannel(final String str) {
        super(str);
    }

    @Override
    public final boolean isAvailable() {
        // Available only when the shared client is ready and supports subscriptions.
        return BillingClientWrapper.Holder.INSTANCE.isReady()
                && BillingClientWrapper.Holder.INSTANCE.isFeatureSupported("subscriptions");
    }

    @Override
    public final void pay(Activity activity, PayParam param) {
        BillingClientWrapper.Holder.INSTANCE.purchasesUpdatedListener = new com.android.billingclient.api.q() {};
        BillingClientWrapper.Holder.INSTANCE.purchaseCallback = new BillingClientWrapper.PurchaseCallback() {};
        // Extras defaults: subscription SKU, not consumable, empty payload, auto-consume on, no
        // SKU details, nothing to replace.
        final boolean isSubs = param.extras.getBoolean("SkuTypeSubs", true);
        final boolean isConsumable = param.extras.getBoolean("SkuTypeConsume", false);
        String payload = param.extras.getString("SkuPayload", "");
        final boolean autoConsume = param.extras.getBoolean("AutoConsume", true);
        String skuDetailsJson = param.extras.getString("jsonSkuDetails", "");
        String skuToReplace = param.extras.getString("goodsId_to_replace");
        ArrayList skuList = new ArrayList();
        skuList.add(param.commodityId);
        final com.android.billingclient.api.s.a paramsBuilder = com.android.billingclient.api.s.Ef();
        paramsBuilder.O(skuList).bO(isSubs ? "subs" : "inapp");
        // A purchase flow is launched only when SKU details JSON is supplied; without it the SKU
        // is only queried.
        if (!TextUtils.isEmpty(skuDetailsJson)) {
            com.android.billingclient.api.r skuDetails = parseSkuDetails(skuDetailsJson);
            com.android.billingclient.api.g.a flowBuilder = com.android.billingclient.api.g.DK().a(skuDetails);
            // A replaced SKU applies only to subscriptions; in-app purchases ignore
            // goodsId_to_replace.
            if (isSubs) {
                flowBuilder.bK(skuToReplace);
            }
            BillingClientWrapper wrapper = BillingClientWrapper.Holder.INSTANCE;
            com.android.billingclient.api.g flowParams = flowBuilder.DL();
            wrapper.autoConsume = autoConsume;
            com.android.billingclient.api.d client = wrapper.client;
            try {
                // Replace the client's billing service with a proxy that carries the payload
                Field serviceField = client.getClass().getDeclaredField("mService");
                serviceField.setAccessible(true);
                Object service = serviceField.get(client);
                ClassLoader classLoader = IInAppBillingService.class.getClassLoader();
                // The handler is given the payload from the extras and the original service
                // object.
                BillingServiceHandler handler = new BillingServiceHandler(new boolean[]{true}, payload, service);
                serviceField.set(client,
                        (IInAppBillingService) Proxy.newProxyInstance(classLoader,
                                new Class[]{IInAppBillingService.class}, handler));
            } catch (Exception e) {
                // A reflection failure is only logged; the flow still launches with the client's
                // service unchanged.
                e.printStackTrace();
            }
            if (isConsumable) {
                wrapper.consumableSkus.add(flowParams.DC());
            }
            // Launch goes through the connector on the main thread; if a connection attempt is
            // already in progress, ErrorCallbackTask reports -101 instead.
            LaunchFlowTask launchTask = new LaunchFlowTask(wrapper, activity, flowParams);
            wrapper.connector.execute(launchTask, new ErrorCallbackTask(wrapper));
            return;
        }
        // Without a ready client nothing is queried and no callback runs.
        if (!BillingClientWrapper.Holder.INSTANCE.isReady()) {
            return;
        }
        BillingClientWrapper.Holder.INSTANCE.client.a(paramsBuilder.Eg(), new com.android.billingclient.api.t() {});
    }

    /**
     * Returns null when the JSON cannot be parsed.
     */
    private static com.android.billingclient.api.r parseSkuDetails(String str) {
        try {
            return new com.android.billingclient.api.r(str);
        } catch (Exception e) {
            return null;
        }
    }
}
