package unnamed;

/**
 * Holds the state code of a coupon.
 */
public final class CouponStatus {

    /**
     * Current state code of the coupon.
     */
    public int state;
}
