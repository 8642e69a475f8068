/*
 * Turns a millisecond timestamp into a chat time label that shows more detail the older the date
 * is: clock time for today or later, a localized yesterday string, month and day within the year,
 * and the full year beyond that. formatTime wraps the timestamp in a Date and hands it to
 * formatRelative. formatRelative reads the device 12/24-hour setting and asks isChineseLocale
 * whether to use Chinese or English-style patterns. isSameMinute lets callers decide whether two
 * messages fall in the same minute.
 */
package unnamed;

import android.content.Context;
import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import kotlin.jvm.internal.Intrinsics;

public final class ChatTimeFormatter {
    public static final ChatTimeFormatter INSTANCE = new ChatTimeFormatter();

    private static boolean isChineseLocale() {
        Locale locale = Locale.getDefault();
        Intrinsics.checkNotNullExpressionValue(locale, "Locale.getDefault()");
        String language = locale.getLanguage();
        Intrinsics.checkNotNullExpressionValue(language, "language");
        // Only the language code of the default locale is compared, so every region or script
        // variant of Chinese matches.
        return android.text.TextUtils.equals(language, "zh");
    }

    private ChatTimeFormatter() {
    }

    public static String formatTime(Context context, long timeMillis) {
        Intrinsics.checkNotNullParameter(context, "ctx");
        return formatRelative(context, new Date(timeMillis));
    }

    /**
     * Picks a format by the day-of-year difference between date and now: 0 or more shows time
     * only, -1 uses the yesterday string, down to -365 adds month and day, below that, or for a
     * date from an earlier year, adds the year.
     */
    private static String formatRelative(Context context, Date date) {
        String formatted;
        boolean is24HourFormat = DateFormat.is24HourFormat(context);
        Calendar targetCal = Calendar.getInstance();
        Intrinsics.checkNotNullExpressionValue(targetCal, "targetCalendar");
        targetCal.setTime(date);
        Calendar currentCal = Calendar.getInstance();
        Intrinsics.checkNotNullExpressionValue(currentCal, "curCalendar");
        currentCal.setTime(new Date(System.currentTimeMillis()));
        // Field 6 is Calendar.DAY_OF_YEAR and field 1 is Calendar.YEAR. Example: a date on day 100
        // seen on day 101 gives -1, the yesterday branch; day 40 seen on day 101 gives -61, which
        // shows month and day.
        int dayDiff = targetCal.get(6) - currentCal.get(6);
        // A date from an earlier year always shows its year.
        if (targetCal.get(1) < currentCal.get(1)) {
            dayDiff = -366;
        }
        String nullCheckMessage = "if (targetDayOfYear - cu\u2026          }\n            }";
        try {
            // Zero or positive covers today and any later day of the current year, and the device
            // setting picks between HH:mm and hh:mm with an AM/PM marker.
            if (dayDiff >= 0) {
                if (is24HourFormat) {
                    formatted = DateFormat.format("HH:mm", date).toString();
                } else {
                    formatted = DateFormat.format("hh:mm a", date).toString();
                }
            } else {
                if (dayDiff == -1) {
                    // The yesterday resource receives the formatted time as its format argument.
                    formatted = context.getString(R.string.qv_fbk_time_format_yesterday, DateFormat.format("HH:mm", date));
                } else {
                    if (dayDiff >= -365) {
                        if (isChineseLocale()) {
                            formatted = new SimpleDateFormat("MM\u6708dd\u65e5 HH:mm", Locale.getDefault()).format(date);
                        } else {
                            formatted = new SimpleDateFormat("MMM dd HH:mm", Locale.getDefault()).format(date);
                        }
                    } else if (isChineseLocale()) {
                        formatted = new SimpleDateFormat("yyyy\u5e74MM\u6708dd HH:mm", Locale.getDefault()).format(date);
                    } else {
                        formatted = new SimpleDateFormat("MMM dd, yyyy HH:mm", Locale.getDefault()).format(date);
                    }
                }
                Intrinsics.checkNotNullExpressionValue(formatted, nullCheckMessage);
            }
            return formatted;
        } catch (Exception unused) {
            return "";
        }
    }

    /**
     * Both instants are formatted from year down to minute in the default time zone and the
     * strings are compared, so seconds are ignored: 10:05:01 and 10:05:59 match, while 10:05:59
     * and 10:06:00 do not.
     */
    public static boolean isSameMinute(long firstTime, long secondTime) {
        Date date = new Date(firstTime);
        Date secondDate = new Date(secondTime);
        return Intrinsics.areEqual((Object) new SimpleDateFormat("yyyyMMddHHmm", Locale.getDefault()).format(date), (Object) new SimpleDateFormat("yyyyMMddHHmm", Locale.getDefault()).format(secondDate));
    }
}
