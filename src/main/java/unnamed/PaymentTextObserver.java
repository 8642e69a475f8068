package unnamed;

import android.text.TextUtils;
import android.util.Log;

final class PaymentTextObserver implements DataObserver {
    final VipMembershipFragment owner;

    /**
     * Sets the payment text. It loads the selected goods' badge image when one exists, or else
     * restores the default button background.
     */
    public final void onChanged(Object text) {
        String _str = (String) text;
        Log.i("VipItemsDomestic", "[paymentText] ".concat(String.valueOf(text)));
        owner.paymentText.setText(_str);
        String imageUrl;
        GoodsDetail selected = owner.viewModel.selectedGoods;
        // No selection or no badge means no image, which falls through to the default background.
        if (selected == null || selected.badge == null) {
            imageUrl = null;
        } else {
            imageUrl = selected.badge.imageUrl;
        }
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageRequestListener cloudAwareListener = new ImageRequestListener() {
                public final boolean handle(ImageResource imageResource) {
                    return false;
                }
            };
            ((ImageRequestBuilder) ImageLoader5.with(owner.requireActivity()).asDrawable().load(imageUrl).placeholder(AppResIds.Drawable.iap_vip_bg_membership_payment_btn))
                    .listener(cloudAwareListener)
                    .submit();
            return;
        }
        owner.paymentText.setBackgroundResource(AppResIds.Drawable.iap_vip_bg_membership_payment_btn);
    }

    PaymentTextObserver(VipMembershipFragment fragment) {
        this.owner = fragment;
    }
}
