/*
 * show returns true only the first time a coupon id is seen since the last reset; Set.add gives
 * false for an id already held.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

/**
 * Tips any other coupon once, until reset.
 */
public final class DefaultTipHandler extends TipHandler {
    private final Set<Long> tipped = new HashSet<>();

    @Override
    public boolean show(Coupon coupon) {
        return tipped.add(coupon.couponId);
    }

    @Override
    public void reset() {
        tipped.clear();
    }
}
