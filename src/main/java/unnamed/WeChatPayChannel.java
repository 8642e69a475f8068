/*
 * Pays through WeChat. pay checks the param, resolves the WeChat app id and asks the server for a
 * charge through PayService. When the charge is complete, it registers a local broadcast receiver
 * and sends the pay request to WeChat. The result comes back as a local broadcast, which
 * WeChatResultReceiver turns into a PayResult and dispatches. requestId, orderId and receiver are
 * instance state shared by the charge callback and the receiver, so a second pay on the same
 * channel replaces them.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import io.reactivex.observers.DisposableSingleObserver;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.selvanex.teldedex.videoinapp.payment.PayParam;
import com.selvanex.teldedex.videoinapp.payment.PayResult;
import io.reactivex.functions.Function;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class WeChatPayChannel extends PayChannel {
    /**
     * Always null with these constructors, so the app id comes from the manifest or from the fixed
     * fallback string.
     */
    private final String appIdOverride;
    BroadcastReceiver receiver;
    String requestId;
    String orderId;

    public WeChatPayChannel(String bizType) {
        this(bizType, (byte) 0);
    }

    private WeChatPayChannel(String bizType, byte marker) {
        super(bizType);
        this.appIdOverride = null;
    }

    @Override
    public final void pay(final Activity activity, final PayParam payParam) {
        // A null param, or an empty userId or commodityId, fails at once with code -1.
        if (!(payParam != null && !TextUtils.isEmpty(payParam.userId) && !TextUtils.isEmpty(payParam.commodityId))) {
            notifyFailure(activity.getApplicationContext(), -1, "PayParam check failed");
            return;
        }
        // Without the WeChat SDK on the classpath, pay returns without reporting any failure.
        if (!WeChatAvailability.isAvailable()) {
            return;
        }
        // Cleared before the charge, so ids from an earlier payment are not kept while this charge
        // runs.
        this.requestId = null;
        this.orderId = null;

        String appId = WeChatAppIdResolver.getAppId(activity);
        if (TextUtils.isEmpty(appId)) {
            if (!TextUtils.isEmpty(appIdOverride)) {
                appId = appIdOverride;
            } else {
                appId = "YOUR_WX_APP_ID";
            }
        }
        final String resolvedAppId = appId;

        final IWXAPI api = WXAPIFactory.createWXAPI(activity.getApplicationContext(), resolvedAppId);
        PayService payService = PayServiceProvider.get();
        String userId = payParam.userId;
        String commodityId = payParam.commodityId;
        // The amount is sent as the string form of payParam.amount, with channel "wx", country
        // "CN" and currency "cny". The extras bundle supplies the optional request fields.
        PayRequest request = new PayRequest(String.valueOf(payParam.amount), "wx", commodityId, "CN", "cny", userId, payParam.extras);
        payService.charge(request).map(new Function() {
            @Override
            public final Object apply(Object o) throws Exception {
                JsonElement json = (JsonElement) o;
                // Gson maps the charge JSON onto PayChargeResult; any missing fields stay null.
                return (PayChargeResult) new Gson().fromJson(json, PayChargeResult.class);
            }
        }).subscribe(new DisposableSingleObserver() {
            @Override
            public final void onError(Throwable throwable) {
                // On error, a receiver left from an earlier payment is unregistered before code -1
                // is reported with the throwable's message.
                if (WeChatPayChannel.this.receiver != null) {
                    LocalBroadcastManager.getInstance(activity.getApplicationContext())
                            .unregisterReceiver(WeChatPayChannel.this.receiver);
                }
                WeChatPayChannel.this.notifyFailure(activity.getApplicationContext(), -1, throwable.getMessage());
            }

            @Override
            public final void onSuccess(Object o) {
                PayChargeResult chargeResult = (PayChargeResult) o;
                // mchId, nonceStr, prepayId, timestamp and sign must all be non-empty. The
                // server's appId is not used; the resolved one is.
                if (!(chargeResult != null && !TextUtils.isEmpty(chargeResult.mchId)
                        && !TextUtils.isEmpty(chargeResult.nonceStr) && !TextUtils.isEmpty(chargeResult.prepayId)
                        && !TextUtils.isEmpty(chargeResult.timestamp) && !TextUtils.isEmpty(chargeResult.sign))) {
                    WeChatPayChannel.this.notifyFailure(activity.getApplicationContext(), chargeResult.code,
                            "Charge from server is not rational. " + chargeResult);
                    return;
                }
                // Any earlier receiver is removed first, so only one is registered at a time.
                if (WeChatPayChannel.this.receiver != null) {
                    LocalBroadcastManager.getInstance(activity.getApplicationContext())
                            .unregisterReceiver(WeChatPayChannel.this.receiver);
                }
                // Registered before sendReq, so the result broadcast has a receiver waiting.
                WeChatPayChannel.this.receiver = new WeChatResultReceiver((byte) 0);
                IntentFilter filter = new IntentFilter("filter_broadcast_action_wx");
                LocalBroadcastManager.getInstance(activity.getApplicationContext())
                        .registerReceiver(WeChatPayChannel.this.receiver, filter);
                WeChatPayChannel.this.requestId = chargeResult.requestId;
                // orderId holds the commodity id, which the receiver reports as the PayResult
                // order.
                WeChatPayChannel.this.orderId = payParam.commodityId;
                PayReq req = new PayReq();
                req.appId = resolvedAppId;
                req.partnerId = chargeResult.mchId;
                req.nonceStr = chargeResult.nonceStr;
                // Fixed package value placed in the WeChat pay request.
                req.packageValue = "Sign=WXPay";
                req.prepayId = chargeResult.prepayId;
                req.timeStamp = chargeResult.timestamp;
                req.sign = chargeResult.sign;
                api.sendReq(req);
            }
        });
    }

    final class WeChatResultReceiver extends BroadcastReceiver {
        private WeChatResultReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            // The receiver unregisters itself first, so each registration handles at most one
            // broadcast.
            if (receiver != null) {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
            }
            if (intent == null) {
                notifyFailure(context, -1, "WeChat call back receive null intent.");
                return;
            }
            boolean booleanExtra = intent.getBooleanExtra("result_successful", false);
            // Missing extras give success false, error code -1 and a null message.
            int intExtra = intent.getIntExtra("error_code", -1);
            String stringExtra = intent.getStringExtra("error_message");
            PayResult payResult = new PayResult(booleanExtra, intExtra, orderId, stringExtra);
            // The server's request id is passed on under payment_order_id.
            payResult.extras.putString("payment_order_id", requestId);
            PayParam param = WeChatPayChannel.this.payParam;
            // With no param, autoFinish defaults to true.
            payResult.autoFinish = param == null || param.autoFinish;
            PayResultDispatcher.dispatch(context, payResult);
        }

        WeChatResultReceiver(byte marker) {
            this();
        }
    }
}
