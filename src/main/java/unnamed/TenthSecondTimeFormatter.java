/*
 * Formats milliseconds as m:ss.t, or hh:mm:ss.t from one hour up, truncating to tenths; negatives
 * print as 0:00.0.
 */
package unnamed;

import java.util.Locale;

public final class TenthSecondTimeFormatter {
    public static String formatTime(int time) {
        int t = time < 0 ? 0 : time;
        // Counts tenths: 65432 ms gives 654, printed as 1:05.4.
        t = t / 100;
        String duration = "";
        try {
            if (t >= 36000) {
                duration = String.format(Locale.US, "%02d:%02d:%02d.%1d", t / 36000,
                        t % 36000 / 600, t % 600 / 10, t % 10);
            } else {
                duration = String.format(Locale.US, "%2d:%02d.%1d",
                        t % 36000 / 600, t % 600 / 10, t % 10);
            }
        } catch (Exception e) {

        }
        return duration.trim();
    }
}
