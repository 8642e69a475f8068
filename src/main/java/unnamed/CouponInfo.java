package unnamed;

import android.text.SpannableString;

/**
 * Display texts of one coupon for the coupon tip / coupon list (title, rule description,
 * action button, short description and validity line).
 */
public interface CouponInfo {
    SpannableString getDescription();

    String getTitle();

    String getActionText();

    String getDescText();

    String getValidityText();
}
