/*
 * Click handler for the WeChat option of RechargeDialog. It sets paymentType back to the dialog's
 * default 5, which PayClickListener reads, and moves the check mark from Alipay to WeChat.
 */
package unnamed;

import android.view.View;

/**
 * @FileName:
 * WechatSelectClickListener.java
 * @Discription:
 * 微信选择
 */
final class WechatSelectClickListener implements View.OnClickListener {
    final RechargeDialog dialog;

    WechatSelectClickListener(RechargeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.paymentType = 5;
        dialog.alipayCheckImage.setSelected(false);
        dialog.wechatCheckImage.setSelected(true);
    }
}
