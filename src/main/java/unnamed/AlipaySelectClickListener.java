/*
 * Click handler for the Alipay option of RechargeDialog. It writes the payment type that
 * PayClickListener later reads, and moves the check mark from the WeChat image to the Alipay
 * image.
 */
package unnamed;

import android.view.View;

/**
 * @FileName:
 * AlipaySelectClickListener.java
 * @Discription:
 * 支付宝选择
 */
final class AlipaySelectClickListener implements View.OnClickListener {
    final RechargeDialog dialog;

    AlipaySelectClickListener(RechargeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.paymentType = 6;
        dialog.alipayCheckImage.setSelected(true);
        dialog.wechatCheckImage.setSelected(false);
    }
}
