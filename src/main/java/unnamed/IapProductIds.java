/*
 * Holds subscription product IDs grouped by billing period into five constant lists: yearly,
 * monthly, weekly, half-yearly and quarterly. They are fields of an annotation type, so they are
 * implicitly public static final and are read as IapProductIds.yearlyProductIds and so on.
 * Arrays.asList gives fixed-size lists, so adding or removing an entry at runtime throws
 * UnsupportedOperationException. The period of an ID is decided only by which list holds it;
 * nothing here parses the period or price out of the text.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public @interface IapProductIds {
    /**
     * IDs match only as exact R.string. The spellings "platinium" and "platinum", the capitalised
     * names and the numeric suffixes are all distinct entries, so keep each one exactly as
     * written.
     */
    List<String> yearlyProductIds = Arrays.asList("premium_platinium_yearly_10.99", "premium_platinium_yearly_11.99", "premium_platinium_yearly_12.99", "premium_platinium_yearly_15.99", "premium_platinium_yearly_17.99", "premium_platinum_yearly_17.99_1", "premium_platinum_yearly_17.99_2", "premium_platinum_yearly_17.99_3", "premium_platinium_yearly_19.99", "premium_platinium_yearly_23.99", "premium_platinium_yearly_29.99", "premium_platinium_yearly_35.99", "Yearly_VIP_Membership_New", "vip_year", "vip_lite_yearly_10.99", "vip_lite_yearly_12.99", "vip_lite_yearly_15.99", "premium_vip_yearly_nonorganic_12.99", "premium_vip_yearly_nonorganic_15.99", "premium_vip_yearly_nonorganic_21.99", "premium_vip_yearly_nonorganic_35.99", "premium_vip_yearly_nonorganic_39.99", "premium_vip_yearly_nonorganic_49.99", "premium_platinum_yearly_12.99_1", "premium_platinum_yearly_15.99_1", "premium_platinum_yearly_16.99", "premium_platinum_yearly_19.99_1", "premium_platinum_yearly_19.99_2", "premium_platinum_yearly_19.99_3", "premium_platinum_yearly_23.99_1", "premium_platinum_yearly_23.99_2", "premium_platinum_yearly_24.99", "premium_platinum_yearly_29.99_1", "premium_platinum_yearly");
    /**
     * Besides priced IDs, this list holds names that carry no price, such as vip_month, vip_normal
     * and TS_VIP_Membership, and a bare premium_platinium_monthly.
     */
    List<String> monthlyProductIds = Arrays.asList("premium_platinium_promosi_monthly_1.49", "premium_platinium_promosi_monthly_2.49", "premium_platinium_monthly_1.49", "premium_platinium_monthly_1.99", "premium_platinium_monthly_2.49", "premium_platinum_monthly_2.49_new", "premium_platinium_monthly_2.99", "premium_platinium_monthly_3.49", "premium_platinium_monthly_3.99", "premium_platinium_monthly_4.49", "premium_platinium_monthly_4.99", "premium_platinum_monthly_6.99", "premium_platinium_monthly_3.99_us", "vip_month", "vip_normal", "Monthly_VIP_Membership_New", "Half_Yearly_VIP_Membership_New", "TS_VIP_Membership", "vip_lite_monthly_1.99", "vip_lite_monthly_2.49", "vip_lite_monthly_2.99", "vip_subscription", "premium_vip_monthly_nonorganic_3.99", "premium_vip_monthly_nonorganic_5.99", "premium_vip_monthly_nonorganic_9.99", "premium_vip_monthly_nonorganic_10.99", "premium_vip_monthly_nonorganic_11.99", "premium_vip_monthly_nonorganic_17.99", "premium_platinium_monthly");
    /**
     * Weekly IDs come from two families: premium_platinium_weekly with a price, and
     * premium_vip_weekly_nonorganic.
     */
    List<String> weeklyProductIds = Arrays.asList("premium_platinium_weekly_0.99", "premium_platinium_weekly_1.49", "premium_platinium_weekly_1.99", "premium_platinium_weekly_2.49", "premium_platinium_weekly_2.99", "premium_platinium_weekly_3.49", "premium_platinium_weekly_3.99", "premium_platinium_weekly_4.49", "premium_vip_weekly_nonorganic_2.99", "premium_vip_weekly_nonorganic_5.99", "premium_vip_weekly_nonorganic_7.99");
    /**
     * Half-yearly and quarterly IDs come from the premium_vip_..._nonorganic and premium_platinum
     * families only; neither list uses the "platinium" spelling.
     */
    List<String> halfYearlyProductIds = Arrays.asList("premium_vip_halfyearly_nonorganic_10.99", "premium_vip_halfyearly_nonorganic_19.99", "premium_vip_halfyearly_nonorganic_35.99", "premium_platinum_halfyearly_15.99", "premium_platinum_halfyearly_19.99");
    List<String> quarterlyProductIds = Arrays.asList("premium_vip_quarterly_nonorganic_8.99", "premium_vip_quarterly_nonorganic_19.99", "premium_vip_quarterly_nonorganic_25.99", "premium_platinum_quarterly_6.99", "premium_platinum_quarterly_12.99");
}
