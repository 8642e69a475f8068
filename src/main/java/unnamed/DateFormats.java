/*
 * Static helpers that turn second counts and epoch milliseconds into text, plus a test for the
 * same calendar day. Durations are formatted with the US locale so their digits stay ASCII, while
 * dates use the device's default locale.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Text forms of durations and dates.
 */
public final class DateFormats {

    /** seconds as "mm:ss", or "h:mm:ss" from one hour on. */
    public static String formatDuration(int seconds) {
        // Negative input is clamped to zero, so -5 prints as 00:00.
        if (seconds < 0) {
            seconds = 0;
        }
        // For 3725 seconds: h = 1, m = 125 % 60 = 2, s = 5, giving 1:02:05. For 125 seconds h is
        // 0, so the result is 02:05.
        int h = seconds / 3600;
        int m = seconds % 3600 / 60;
        int s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }

    public static String formatSeconds(int seconds) {
        return formatDuration(seconds);
    }

    /** ms since the epoch as "yyyy-MM-dd HH:mm:ss". */
    public static String formatDateTime(long time) {
        return formatDate(new Date(time), "yyyy-MM-dd HH:mm:ss");
    }

    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static boolean isToday(Date date) {
        Calendar now = Calendar.getInstance();
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        // Compares the year and the day of year in the default time zone, so times on the same
        // date but in different hours count as today.
        return now.get(Calendar.YEAR) == day.get(Calendar.YEAR) && now.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR);
    }
}
