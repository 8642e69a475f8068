package unnamed;

/**
 * Decides whether a coupon's tip is due; reset forgets what was decided.
 */
public abstract class TipHandler {
    public abstract boolean show(Coupon coupon);

    public void reset() {
    }
}
