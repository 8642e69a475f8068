package unnamed;

/**
 * Formats a time in milliseconds as "mm:ss" ("h:mm:ss" from one hour on).
 */
public final class TimeFormatUtils {
    private TimeFormatUtils() {
    }

    public static String formatTime(long ms) {
        return TimelineTimeFormatter.formatTime(ms);
    }
}
