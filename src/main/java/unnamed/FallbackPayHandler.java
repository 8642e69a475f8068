package unnamed;

import android.content.Context;

import com.selvanex.teldedex.videoinapp.payment.PayParam;
import com.selvanex.teldedex.videoinapp.payment.PayResult;

/**
 * Pays through one named channel once the gate's checks pass; a channel that is not available
 * fails at once.
 */
public abstract class FallbackPayHandler extends ActionGate {
    public abstract String getChannelName();

    public boolean isAvailable() {
        PayChannel channel = IapService.getInstance().getFactory().getPayClientSource().getPayClient(getChannelName());
        return channel != null && channel.isAvailable();
    }

    @Override
    public void proceed(Context context, String skuId, String templateId, PayCallback callback) {
        if (!isAvailable()) {
            if (callback != null) {
                callback.onPayResult(new PayResult(false, 3, skuId, getChannelName() + " pay is not available"), "");
            }
            return;
        }
        PayParam payParam = new PayParam.Builder(getChannelName(), skuId).build();
        // goods the store listed as one-time (the coin packs) are bought as such, not as a subscription
        GoodsDetail goods = IapService.getInstance().templateIssueType.getCache().get(skuId);
        payParam.extras.putBoolean("SkuTypeSubs", goods == null || goods.isSubscription());
        IapService.getInstance().startPayment(context, payParam, callback);
    }
}
