/*
 * Shows the coupon state of the membership screen in its coupon text view, updating it on each
 * change of the observed coupon value.
 */
package unnamed;

import com.selvanex.teldedex.router.user.UserServiceProxy;

final class CouponObserver implements DataObserver {
    final VipMembershipFragment owner;

    public final void onChanged(Object changed) {
        Coupon _coupon = (Coupon) changed;
        // A null coupon means none is selected: if the stored code still maps to a known coupon,
        // the screen says none is chosen; otherwise login state picks between a no-coupons and a
        // sign-in message.
        if (_coupon == null) {
            if ((CouponManager.getCouponByCode(owner.viewModel.getCouponCode()) != null ? 1 : 0) != 0) {
                owner.couponText.setText(owner.getString(R.string.xiaoying_str_iap_coupon_not_chosen));
                return;
            }
            owner.couponText.setText(UserServiceProxy.isLogin() ? R.string.xiaoying_str_vip_no_coupons : R.string.xiaoying_str_sign_in_view_coupons);
            return;
        }
        // Title and rule are joined with no separator, and String.valueOf turns a null title into
        // the text "null".
        String couponText = String.valueOf(_coupon.title) + _coupon.getRule();
        owner.couponText.setText(couponText);
    }

    CouponObserver(VipMembershipFragment fragment) {
        this.owner = fragment;
    }
}
