package unnamed;

import android.content.Context;

import java.util.Calendar;

/**
 * Represents coupon information with a countdown validity period.
 * <p>This class provides information about coupons that expire on a specific date,
 * showing the number of days remaining until expiration.</p>
 */
public class CouponCountdownInfo extends BaseCouponInfo {

    /**
     * Constructs a new CouponCountdownInfo instance with the specified coupon.
     *
     * @param coupon The {@link Coupon} data associated with this instance
     */
    CouponCountdownInfo(Coupon coupon) {
        super(coupon);
    }

    /**
     * Returns a localized call-to-action text for the coupon.
     *
     * @return The action text string for user interaction
     */
    @Override
    public String getActionText() {
        return context.getString(R.string.xiaoying_str_iap_to_be_vip_right_now);
    }

    /**
     * Returns a localized description of the coupon's usage condition.
     *
     * @return The usage condition description text
     */
    @Override
    public String getDescText() {
        return context.getString(R.string.xiaoying_str_iap_coupon_achieve_desc_not_pay);
    }

    /**
     * Calculates and returns a formatted countdown text for coupon validity.
     * <p>The countdown shows the number of days until the coupon expires.
     * If no full day remains, it shows a message that the coupon expires soon.</p>
     *
     * @return A formatted string showing the remaining validity period
     */
    @Override
    public String getValidityText() {
        // Get the coupon's expiration date
        Calendar endCalendar = Calendar.getInstance();
        // Days are counted from calendar day fields in the default time zone, not from elapsed
        // milliseconds, so the time of day does not matter.
        endCalendar.setTimeInMillis(coupon.endTime);
        int endDayOfYear = endCalendar.get(Calendar.DAY_OF_YEAR);
        int endYear = endCalendar.get(Calendar.YEAR);

        // Get the current date
        Calendar nowCalendar = Calendar.getInstance();
        nowCalendar.setTimeInMillis(System.currentTimeMillis());
        int currentDayOfYear = nowCalendar.get(Calendar.DAY_OF_YEAR);
        // Each year of difference counts as 365 days. Example: end on day 3 of next year and today
        // is day 360, so 3 - 360 + 365 = 8. Zero or less, including a past end time, selects the
        // "invalid soon" text.
        int currentYear = nowCalendar.get(Calendar.YEAR);

        // Calculate remaining days
        int remainingDays = endDayOfYear - currentDayOfYear + (endYear - currentYear) * 365;

        // Return appropriate message based on remaining days
        if (remainingDays <= 0) {
            // Coupon has expired or expires today
            return context.getString(R.string.xiaoying_str_iap_coupon_invalid_soon);
        } else {
            // Coupon is still valid, show countdown
            return context.getString(R.string.xiaoying_str_iap_coupon_valid_count_down,
                    String.valueOf(remainingDays));
        }
    }
}
