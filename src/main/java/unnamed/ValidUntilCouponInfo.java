package unnamed;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Implementation of {@link CouponInfo} for coupons with a fixed expiration date.
 * <p>
 * This class provides coupon information that includes the exact expiration date,
 * formatted as yyyy-MM-dd.
 * </p>
 */
final class ValidUntilCouponInfo extends CouponCountdownInfo {

    /**
     * Constructs a new ValidUntilCouponInfo instance.
     *
     * @param coupon The {@link Coupon} data with specific expiration time
     */
    ValidUntilCouponInfo(Coupon coupon) {
        super(coupon);
    }

    /**
     * Returns a formatted string showing the exact expiration date.
     *
     * @return The formatted validity period text including the specific end date
     */
    @Override
    public final String getValidityText() {
        // Locale.CHINA fixes the digit and pattern output regardless of device language. The date
        // uses the device's default time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        // Uses the same facade context that the inherited field holds.
        Context context = PayManagerFacade.getInstance().getContext();

        // Format the expiration timestamp into a human-readable date string
        String formattedDate = dateFormat.format(Long.valueOf(coupon.endTime));

        return context.getString(
                R.string.xiaoying_str_iap_valid_until_time,
                formattedDate
        );
    }
}
