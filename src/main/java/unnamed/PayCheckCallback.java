/*
 * Handles the second, delayed order check, reaching the recharge dialog back through
 * DelayedPayCheck, PayResultCallback, OrderCreatedCallback and PayClickListener. On success it
 * credits the product's content value as gold, sets state 2 and closes the dialog. Otherwise it
 * sets state 3 and does not retry.
 */
package unnamed;

import com.selvanex.teldedex.videoinapp.payment.PayResult;

final class PayCheckCallback implements PayCallback {
    final DelayedPayCheck delayedCheck;

    PayCheckCallback(DelayedPayCheck delayedCheck) {
        this.delayedCheck = delayedCheck;
    }

    @Override
    public final void onPayResult(PayResult payResult, String s) {
        if (payResult.success) {
            WalletManager.getInstance().addGold(TemplateIdUtils.parseInt(
                    delayedCheck.payResultCallback.orderCallback.product.content, 0));
            delayedCheck.payResultCallback.orderCallback.listener.dialog.loadingDialog.setState(2);
            delayedCheck.payResultCallback.orderCallback.listener.dialog.dismiss();
        } else {
            delayedCheck.payResultCallback.orderCallback.listener.dialog.loadingDialog.setState(3);
        }
    }
}
