package unnamed;

/**
 * Implementation of {@link CouponInfo} whose action offers a renewal purchase.
 */
final class RenewCouponInfo extends CouponCountdownInfo {

    /**
     * Constructs a new RenewCouponInfo instance.
     *
     * @param coupon The {@link Coupon} data
     */
    RenewCouponInfo(Coupon coupon) {
        super(coupon);
    }

    /**
     * Returns the text for the renewal action button.
     *
     * @return The localized text for renewing the purchase
     */
    @Override
    public final String getActionText() {
        // Replaces the inherited "be VIP now" action; the countdown validity text is inherited
        // unchanged.
        return context.getString(R.string.iap_vip_renew_purchase_buttom);
    }

    /**
     * Returns the description text of the coupon.
     *
     * @return The localized description text
     */
    @Override
    public final String getDescText() {
        // Replaces the inherited description that assumes no purchase yet.
        return context.getString(R.string.xiaoying_str_iap_coupon_achieve_desc_current_out_date);
    }
}
