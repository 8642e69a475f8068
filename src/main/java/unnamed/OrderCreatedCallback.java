/*
 * First step after PayManagerFacade.pay. On success it asks PayHelper to confirm the order status
 * and passes the answer to PayResultCallback. On failure it sets the loading dialog to state 3,
 * the same state the later checks set when they fail.
 */
package unnamed;

import com.selvanex.teldedex.community.svip.api.model.WalletProductInfo;
import com.selvanex.teldedex.videoinapp.payment.PayResult;

final class OrderCreatedCallback implements PayCallback {

    final PayClickListener listener;
    final WalletProductInfo product;

    OrderCreatedCallback(PayClickListener listener, WalletProductInfo product) {
        this.listener = listener;
        this.product = product;
    }

    @Override
    public final void onPayResult(PayResult payResult, String s) {
        if (payResult.success) {
            // 支付成功回调
            PayManagerFacade.getInstance();
            PayHelper.queryOrderStatus(payResult, new PayResultCallback(this));
        } else {
            listener.dialog.loadingDialog.setState(3);
        }
    }

}
