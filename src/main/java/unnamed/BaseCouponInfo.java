package unnamed;

import android.content.Context;
import android.text.SpannableString;

/**
 * Base class for coupon information display.
 * <p>
 * This class provides common functionality for different types of coupon info displays,
 * handling context and coupon data association.
 * </p>
 */
public abstract class BaseCouponInfo implements CouponInfo {

    /** The application context used for resource access. */
    protected final Context context;

    /** The coupon data associated with this info instance. */
    protected final Coupon coupon;

    /**
     * Constructs a new BaseCouponInfo with the specified coupon.
     *
     * @param coupon The {@link Coupon} data for this info instance
     */
    public BaseCouponInfo(Coupon coupon) {
        // The context is captured once at construction; subclasses use this field for string
        // lookups.
        this.coupon = coupon;
        this.context = PayManagerFacade.getInstance().getContext();
    }

    /**
     * Returns the formatted description of the coupon.
     *
     * @return A SpannableString with formatted coupon description
     */
    @Override
    public final SpannableString getDescription() {
        // The coupon must be non-null: getDescription and getTitle both dereference it.
        return coupon.formatDesc(30);
    }

    /**
     * Returns the title of the coupon.
     *
     * @return The coupon title string
     */
    @Override
    public final String getTitle() {
        return coupon.title;
    }
}
