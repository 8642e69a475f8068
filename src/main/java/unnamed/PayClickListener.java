/*
 * Pay-button handler for RechargeDialog. It builds a PayRequest from the selected product and
 * payment type, shows the loading dialog and starts payment, and OrderCreatedCallback carries the
 * chain on from there.
 */
package unnamed;

import android.view.View;

import com.selvanex.teldedex.community.svip.api.model.WalletProductInfo;

/**
 * @FileName:
 * PayClickListener.java
 * @Discription:
 * 支付
 */
final class PayClickListener implements View.OnClickListener {
    final RechargeDialog dialog;

    PayClickListener(RechargeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Without a selected product no request is made. A null list, an index past the end (for
        // example index 0 with an empty list) or a null entry all return without showing anything.
        if (dialog.products == null
                || dialog.selectedIndex >= dialog.products.size()
                || dialog.products.get(dialog.selectedIndex) == null) {
            return;
        }

        WalletProductInfo productInfo = dialog.products.get(dialog.selectedIndex);

        PayRequest.Builder builder = new PayRequest.Builder(productInfo.commodityCode, dialog.paymentType);
        builder.description = productInfo.description;
        builder.commodityCode = productInfo.commodityCode;
        builder.title = productInfo.title;
        // Price and extra are not set above, so they keep the values the builder already holds.
        PayRequest request = new PayRequest(builder.productId, builder.commodityCode, builder.payType,
                builder.title, builder.description, builder.price, builder.extra);

        dialog.loadingDialog.show();
        dialog.loadingDialog.setState(1);

        // 创建订单回调
        PayManagerFacade.getInstance();
        PayManagerFacade.pay(dialog.getContext(), request, new OrderCreatedCallback(this, productInfo));
    }
}
