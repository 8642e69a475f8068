/*
 * Formats a millisecond count as m:ss, or as hh:mm:ss from one hour upward.
 */
package unnamed;

import java.util.Locale;

public final class SeekBarTimeFormatter {
    public static String formatMillis(int millis) {
        String formatted;
        int clampedMillis = 0;
        if (millis >= 0) {
            clampedMillis = millis;
        }
        // Negative values clamp to 0 and the value rounds to the nearest second: 59,600 ms becomes
        // 60 s and formats as 1:00.
        int seconds = (clampedMillis + 500) / 1000;
        try {
            if (seconds >= 3600) {
                formatted = String.format(Locale.US, "%02d:%02d:%02d", Integer.valueOf(seconds / 3600), Integer.valueOf((seconds % 3600) / 60), Integer.valueOf(seconds % 60));
            } else {
                // %2d pads a single-digit minute with a space, which trim() removes: 65 s gives "
                // 1:05" and then "1:05".
                formatted = String.format(Locale.US, "%2d:%02d", Integer.valueOf((seconds % 3600) / 60), Integer.valueOf(seconds % 60));
            }
            return formatted.trim();
        } catch (Exception unused) {
            return "".trim();
        }
    }
}
