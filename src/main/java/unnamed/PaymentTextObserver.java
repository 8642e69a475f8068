/*
 * Updates the payment button of the membership screen whenever its text changes. It sets the text,
 * drops any earlier badge request, and loads the selected product's badge image as the button
 * background. badgeTarget holds the one outstanding Glide request, so each change replaces it and
 * a late result from an older request can be told apart.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;
import android.graphics.drawable.Drawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

final class PaymentTextObserver implements DataObserver {
    final VipMembershipFragment owner;
    /**
     * Null when no badge load is pending, or when the last change had no badge address.
     */
    private FutureTarget<Drawable> badgeTarget;

    public final void onChanged(Object text) {
        String _str = (String) text;
        Log.i("VipItemsDomestic", "[paymentText] ".concat(String.valueOf(text)));
        owner.paymentText.setText(_str);
        // The default background is restored and the old request cleared before a new one starts,
        // so a badge from an earlier product does not stay visible.
        if (badgeTarget != null) {
            owner.paymentText.setBackgroundResource(R.drawable.iap_vip_bg_membership_payment_btn);
            Glide.with(owner.requireActivity()).clear(badgeTarget);
            badgeTarget = null;
        }
        String imageUrl;
        GoodsDetail selected = owner.viewModel.currentProduct;
        // No selected product or no badge gives a null address, which ends at the default
        // background below.
        if (selected == null || selected.badge == null) {
            imageUrl = null;
        } else {
            imageUrl = selected.badge.imageUrl;
        }
        if (!TextUtils.isEmpty(imageUrl)) {
            // The badge image becomes the button background; a failed load keeps the default one.
            badgeTarget = Glide.with(owner.requireActivity()).asDrawable().load(imageUrl).placeholder(R.drawable.iap_vip_bg_membership_payment_btn)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Posted so the reset runs on the button's UI thread. Returning true
                            // stops Glide from passing the failure on to the target.
                            owner.paymentText.post(() -> owner.paymentText.setBackgroundResource(R.drawable.iap_vip_bg_membership_payment_btn));
                            return true;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // A target cleared by a later change has released this drawable.
                            owner.paymentText.post(() -> {
                                // Comparing against the current field drops a result whose request
                                // was replaced by a later change.
                                if (target == badgeTarget) {
                                    owner.paymentText.setBackground(resource);
                                }
                            });
                            return true;
                        }
                    })
                    .submit();
            return;
        }
        // Reached only when there is no badge address.
        owner.paymentText.setBackgroundResource(R.drawable.iap_vip_bg_membership_payment_btn);
    }

    PaymentTextObserver(VipMembershipFragment fragment) {
        this.owner = fragment;
    }
}
