/*
 * Formats an index as a zero-padded number and a millisecond duration as a clock string; if
 * formatting throws, the result is an empty string.
 */
package unnamed;

import java.util.Locale;

public final class TimeFormatter {
    public static String formatIndex(int index) {
        String result = "";

        try {
            // Indexes up to 99 get two digits and larger ones three, so 7 becomes "07" and 150
            // becomes "150".
            if (index > 99) {
                result = String.format(Locale.US, "%03d", new Object[]{index});
            } else {
                result = String.format(Locale.US, "%02d", new Object[]{index});
            }
        } catch (Exception e) {
        }

        return result;
    }

    public static String formatDuration(long duration) {
        if (duration < 0L) {
            duration = 0L;
        }

        // Negative durations are clamped to zero above, then this rounds to the nearest second, so
        // 1499 ms becomes 1 and 1500 ms becomes 2.
        duration = (duration + 500L) / 1000L;
        String result = "";

        try {
            String formatted;
            if (3600L <= duration) {
                formatted = String.format(Locale.US, "%02d:%02d:%02d", new Object[]{duration / 3600L, duration % 3600L / 60L, duration % 60L});
            } else {
                // Under an hour the minutes are padded with a space, which the trim below removes:
                // 65 seconds gives " 1:05" and then "1:05", while 3725 seconds takes the branch
                // above and gives "01:02:05".
                formatted = String.format(Locale.US, "%2d:%02d", new Object[]{duration % 3600L / 60L, duration % 60L});
            }

            result = formatted;
        } catch (Exception e) {
        }

        result = result.trim();

        return result;
    }
}
