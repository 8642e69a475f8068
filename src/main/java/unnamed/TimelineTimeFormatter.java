package unnamed;

import java.util.Locale;

/**
 * Formats timeline times given in milliseconds.
 */
public final class TimelineTimeFormatter {
    private TimelineTimeFormatter() {
    }

    /**
     * "mm:ss", or "h:mm:ss" from one hour on.
     */
    public static String formatTime(long ms) {
        long seconds = Math.max(0, ms) / 1000;
        long h = seconds / 3600;
        long m = (seconds % 3600) / 60;
        long s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    public static String formatTime(int ms) {
        return formatTime((long) ms);
    }

    /**
     * Seconds with one decimal, e.g. "3.5s", after rounding down to a multiple of step.
     */
    public static String formatTime(long ms, long step) {
        long value = step > 0 ? ms / step * step : ms;
        return String.format(Locale.US, "%.1fs", value / 1000f);
    }

    public static String formatDuration(long ms) {
        return formatTime(ms);
    }

    public static String format(int ms) {
        return formatTime((long) ms);
    }

    public static String formatTimestamp(int ms) {
        return formatTime((long) ms);
    }

    /**
     * "mm:ss.S" with tenths of a second, for fine positioning.
     */
    public static String formatPosition(int ms) {
        long value = Math.max(0, ms);
        return String.format(Locale.US, "%02d:%02d.%d", value / 60000, (value / 1000) % 60, (value % 1000) / 100);
    }
}
