package unnamed;

/**
 * Tips a coupon that ends within three days.
 */
public final class ExpiryTipHandler extends TipHandler {
    private static final long THREE_DAYS = 3L * 24 * 60 * 60 * 1000;

    @Override
    public boolean show(Coupon coupon) {
        long left = coupon.endTime - System.currentTimeMillis();
        return left > 0 && left <= THREE_DAYS;
    }
}
