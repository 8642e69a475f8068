/*
 * Splits a period string into years, months, weeks and days with one regex, then derives each unit
 * from those four counts. Day counts convert every part; month counts use only years and months.
 * The to* methods and parsePeriod only delegate.
 */
package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Lengths of ISO-8601 store periods ("P1W", "P1M", "P3M", "P1Y", "P3D") in whole units. A month
 * counts as 30 days and a year as 365 for day and week counts. Null or unreadable periods give 0.
 */
public final class PeriodCalculator {
    /**
     * Groups 1 to 4 are Y, M, W and D, in that order; there is no time part, so a string like
     * "PT1H" does not match and gives all zeros.
     */
    private static final Pattern PERIOD = Pattern.compile("P(?:(\\d+)Y)?(?:(\\d+)M)?(?:(\\d+)W)?(?:(\\d+)D)?");

    private static int[] parts(String period) {
        int[] p = new int[4];
        if (period == null) {
            return p;
        }
        Matcher m = PERIOD.matcher(period.trim());
        if (m.matches()) {
            for (int i = 0; i < 4; i++) {
                p[i] = m.group(i + 1) == null ? 0 : Integer.parseInt(m.group(i + 1));
            }
        }
        return p;
    }

    public static int getDays(String period) {
        int[] p = parts(period);
        // For example, "P1Y2M" gives 365 + 60 = 425 days, and "P2W" gives 14.
        return p[0] * 365 + p[1] * 30 + p[2] * 7 + p[3];
    }

    public static int getWeeks(String period) {
        return getDays(period) / 7;
    }

    public static int getMonths(String period) {
        int[] p = parts(period);
        // Weeks and days are dropped here, so "P5W" gives 0 months.
        return p[0] * 12 + p[1];
    }

    public static int getQuarters(String period) {
        // For example, "P1Y" gives 12 / 3 = 4 quarters, and "P2M" gives 0.
        return getMonths(period) / 3;
    }

    public static int getYears(String period) {
        return getMonths(period) / 12;
    }

    public static int toDays(String period) {
        return getDays(period);
    }

    public static int toWeeks(String period) {
        return getWeeks(period);
    }

    public static int toMonths(String period) {
        return getMonths(period);
    }

    public static int toQuarters(String period) {
        return getQuarters(period);
    }

    public static int toYears(String period) {
        return getYears(period);
    }

    public static int parsePeriod(String period) {
        return getMonths(period);
    }
}
