/*
 * Holds an export's progress fields and formats an estimate of the time left.
 */
package unnamed;

import java.util.Locale;

public final class ProgressInfo {
    public long elapsedMs = 0L;

    public int status = 0;

    public int errorCode = 0;

    public float progress = 0.0f;

    public String message = "";

    public static String formatRemainingTime(float progress, long elapsedMs) {
        String string = null;
        boolean isLanguage = ClickThrottle.isLanguage("zh");
        // The elapsed time is scaled by the share still to do, with progress in percent. For
        // example, 30000 ms at 25 gives 30000 / 25 * 75 = 90000 ms, which is 90 seconds, printed
        // as " 1m 30s".
        int remainingTime = (int) ((long) ((elapsedMs / progress) * (100.0f - progress)) / 1000L);
        try {
            // Hours stop at 2, so 18000 seconds prints 2 hours and 0 minutes rather than 5 hours.
            if (remainingTime >= 3600) {
                int hours = remainingTime / 3600;
                if (hours > 2) {
                    hours = 2;
                }
                // The Chinese patterns are used when ClickThrottle.isLanguage("zh") is true, and
                // Locale.US keeps the digits ASCII.
                String format = isLanguage ? "%2d小时%2d分%02d秒" : "%02dH %2dm %02ds";
                string = String.format(Locale.US, format, hours, (remainingTime % 3600) / 60, remainingTime % 60);
            } else if (remainingTime >= 60) {
                String format = isLanguage ? "%2d分%02d秒" : "%2dm %02ds";
                string = String.format(Locale.US, format, (remainingTime % 3600) / 60, remainingTime % 60);
            } else {
                String format = isLanguage ? "%02d秒" : "%02ds";
                string = String.format(Locale.US, format, remainingTime % 60);
            }
        } catch (Exception ex) {
            // A formatting failure falls back to "0s".
            DebugLogger.error("ex:" + ex.getMessage());
            string = "0s";
        }
        return string;
    }
}
