/*
 * Starts domestic payments and queries order status. startPay turns a PayRequest into a PayParam
 * only for the pay types named in payTypeNames. Otherwise it fails the callback with "PARAM IS
 * NULL.". When a PayParam is built, it forwards the payment result to the caller unless payments
 * are disabled. queryOrderStatus reads the order id from a PayResult's extras and turns the
 * LivePayService answer into a new PayResult for the callback.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;

import com.selvanex.teldedex.router.user.UserServiceProxy;
import com.selvanex.teldedex.videoinapp.payment.PayParam;
import com.selvanex.teldedex.videoinapp.payment.PayResult;
import com.selvanex.plugin.net.vivavideo.common.model.OrderStatusResult;

import java.io.Serializable;

public final class PayHelper {

    /**
     * Pay type codes 6, 5 and 2 map to channel names. Any other code, and a null request, leaves
     * payParam null, so startPay fails at once.
     */
    private static SparseArray<String> payTypeNames = new SparseArray<>(3);

    static {
        payTypeNames.put(6, "alipay");
        payTypeNames.put(5, "wx");
        payTypeNames.put(2, "huawei");
    }

    public static void queryOrderStatus(PayResult result, PayCallback callback) {
        // Bundle.getString returns null when "payment_order_id" is absent, and that null is passed
        // to queryOrderStatus.
        String outTradeNo = result.extras.getString("payment_order_id");
        UserServiceProxy.getUserId();
        OrderStatusObserver observer = new OrderStatusObserver() {
            @Override
            public void onSuccess(Object o) {
                OrderStatusResult result1 = (OrderStatusResult) o;
                if (callback != null) {
                    // The success result carries isSuccessful from the server, code 0, the
                    // original result's code as a string and the order status text.
                    PayResult successResult = new PayResult(result1.isSuccessful(), 0, String.valueOf(result.code), result1.orderStatus);
                    callback.onPayResult(successResult, "");
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (callback != null) {
                    // An error becomes a failed result with code 1 and the throwable's message.
                    PayResult failResult = new PayResult(false, 1, String.valueOf(result.code), throwable.getMessage());
                    callback.onPayResult(failResult, "");
                }
            }
        };
        LivePayService.queryOrderStatus(outTradeNo).subscribe(observer);
    }

    public static void startPay(Context context, PayRequest request, PayCallback callback) {
        PayParam payParam = null;

        if (request != null) {
            String payType = payTypeNames.get(request.payType);
            if (!TextUtils.isEmpty(payType)) {
                PayParam.Builder builder = new PayParam.Builder(payType, request.code);
                builder.serviceToken = UserServiceProxy.getUserId();
                builder.payType = payType;
                builder.title = request.title;
                builder.amount = request.amount;
                builder.subject = request.productId;
                builder.isMonthly = false;
                // desc falls back to productId when subject is empty. For example, subject "" and
                // productId "p1" give desc "p1".
                builder.desc = TextUtils.isEmpty(request.subject) ? request.productId : request.subject;
                payParam = builder.build();
                // These extras are added to opBundle after build(): configId, the request
                // parameters returned by getRequestParam(250) and payment_is_new set to "true".
                Bundle opBundle = payParam.opBundle;
                opBundle.putString("configId", request.configId);
                opBundle.putSerializable("requestParam", (Serializable) PayManagerFacade.getInstance().getRequestParam(250));
                opBundle.putString("payment_is_new", "true");
            }
        }
        if (payParam == null) {
            // The failure result carries the request's code, or null when the request itself is
            // null.
            callback.onPayResult(new PayResult(request != null ? request.code : null, "PARAM IS NULL."), "");
            return;
        }
        // The caller's callback hears the result unless isPayDisabled() is true; then the result is
        // only reported.
        IapService.getInstance().startPayment(
                context, payParam, new PayCallback() {
                    @Override
                    public void onPayResult(PayResult result, String s) {
                        // 不满足条件时只上报，不通知外部回调
                        if (PayManagerFacade.getInstance().isPayDisabled()) {
                            AnalyticsUtil.report();
                        } else if (callback != null) {
                            callback.onPayResult(result, s);
                        }
                    }
                });
    }
}
