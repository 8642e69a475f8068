/*
 * Holds fee-period identifiers for normal and subscription VIP plans, each built by
 * HashSuffix.withSuffix from a plan prefix and a day count of 30, 92 or 365, and tests whether a
 * period is a normal one.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class VipPeriods {

    /**
     * equals is called on each constant, so a null period returns false. Only the three
     * NormalVipPeriods values are compared.
     */
    public static boolean isNormalVipPeriod(String feePeriod) {

        return NormalVipPeriods.monthPeriod.equals(feePeriod)
                || NormalVipPeriods.quarterPeriod.equals(feePeriod)
                || NormalVipPeriods.yearPeriod.equals(feePeriod);

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface SubscriptionVipPeriods {
        String monthPeriod = HashSuffix.withSuffix(
                "vip_subscription", 30);
        String quarterPeriod = HashSuffix.withSuffix(
                "vip_subscription", 92);
        String yearPeriod = HashSuffix.withSuffix(
                "vip_subscription", 365);
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface NormalVipPeriods {
        String monthPeriod = HashSuffix.withSuffix(
                "vip_normal", 30);
        String quarterPeriod = HashSuffix.withSuffix(
                "vip_normal", 92);
        String yearPeriod = HashSuffix.withSuffix(
                "vip_normal", 365);
    }
}
