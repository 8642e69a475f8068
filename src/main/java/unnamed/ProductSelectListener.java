/*
 * Grid item click handler for RechargeDialog. It stores the clicked position as selectedIndex,
 * which PayClickListener reads, and relabels the pay button with that product's formatted price.
 */
package unnamed;

import com.selvanex.teldedex.community.svip.api.model.WalletProductInfo;

final class ProductSelectListener implements BaseRecyclerAdapter.ItemClickListener {
    final RechargeDialog dialog;


    ProductSelectListener(RechargeDialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public final void onItemClick(int position) {
        dialog.selectedIndex = position;
        WalletProductInfo productInfo = dialog.products.get(position);
        dialog.sureButton.setText(dialog.getContext().getString(R.string.viva_svip_recharge_money_count,
                DisplayFormatUtils.formatPrice(productInfo.amount)));
    }
}
