package unnamed;

import java.util.ArrayList;

/**
 * The coupons a coupon query answers with.
 */
public class CouponData extends ArrayList<Coupon> {
}
