/*
 * Handles the first order check. On success it credits gold from the product's content, sets the
 * loading dialog to state 2 and closes the recharge dialog.
 */
package unnamed;

import com.selvanex.teldedex.videoinapp.payment.PayResult;

import java.util.concurrent.TimeUnit;
import io.reactivex.android.schedulers.AndroidSchedulers;

// 返回支付结果
final class PayResultCallback implements PayCallback {

    final OrderCreatedCallback orderCallback;

    PayResultCallback(OrderCreatedCallback orderCallback) {
        this.orderCallback = orderCallback;
    }

    @Override
    public final void onPayResult(PayResult payResult, String s) {
        if (payResult.success) {
            WalletManager.getInstance().addGold(TemplateIdUtils.parseInt(orderCallback.product.content, 0));
            orderCallback.listener.dialog.loadingDialog.setState(2);
            orderCallback.listener.dialog.dismiss();
        } else {
            // A failed check is tried once more, one second later on the main thread, through
            // DelayedPayCheck and PayCheckCallback.
            AndroidSchedulers.mainThread().scheduleDirect(new DelayedPayCheck(this, payResult), 1L, TimeUnit.SECONDS);
        }
    }

}
