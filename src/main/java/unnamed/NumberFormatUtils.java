/*
 * Shortens counts to one decimal with K or M suffixes; negative counts show "0".
 */
package unnamed;

import java.util.Locale;

/**
 * Counts as short text: 999, 1.2K, 3.4M.
 */
public final class NumberFormatUtils {
    private NumberFormatUtils() {
    }

    public static String formatCount(int count) {
        if (count < 1000) {
            return String.valueOf(Math.max(count, 0));
        }
        // Below 999950, 999949 gives "999.9K"; at 999950 the M branch gives "1M" instead of
        // "1000K".
        if (count < 999950) {
            return String.format(Locale.US, "%.1fK", count / 1000f).replace(".0K", "K");
        }
        return String.format(Locale.US, "%.1fM", count / 1000000f).replace(".0M", "M");
    }
}
