package unnamed;

/**
 * Tips a renewal coupon to a user whose VIP has ended.
 */
public final class RenewTipHandler extends TipHandler {
    @Override
    public boolean show(Coupon coupon) {
        return ValidTimeUtil.isExpired(ValidTimeUtil.getVipState());
    }
}
