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
        return android.text.TextUtils.equals(language, "zh");
    }

    private ChatTimeFormatter() {
    }

    public static String formatTime(Context context, long j) {
        Intrinsics.checkNotNullParameter(context, "ctx");
        return formatRelative(context, new Date(j));
    }

    /**
     * Picks a format by the day-of-year difference between date and now: 0 or more shows time
     * only, -1 uses the yesterday string, down to -365 adds month and day, below that, or for a
     * date from an earlier year, adds the year.
     */
    private static String formatRelative(Context context, Date date) {
        String str;
        // The 24-hour setting only affects the same-day branch.
        boolean is24HourFormat = DateFormat.is24HourFormat(context);
        Calendar instance = Calendar.getInstance();
        Intrinsics.checkNotNullExpressionValue(instance, "targetCalendar");
        instance.setTime(date);
        Calendar instance2 = Calendar.getInstance();
        Intrinsics.checkNotNullExpressionValue(instance2, "curCalendar");
        instance2.setTime(new Date(System.currentTimeMillis()));
        // Example: a target on day 40 with today on day 42 gives -2, so the month-and-day pattern
        // is used.
        int i = instance.get(6) - instance2.get(6);
        // A date from an earlier year always shows its year.
        if (instance.get(1) < instance2.get(1)) {
            i = -366;
        }
        String str2 = "if (targetDayOfYear - cu\u2026          }\n            }";
        // Any formatting failure yields an empty string instead of propagating.
        try {
            if (i >= 0) {
                if (is24HourFormat) {
                    str = DateFormat.format("HH:mm", date).toString();
                } else {
                    str = DateFormat.format("hh:mm a", date).toString();
                }
            } else {
                if (i == -1) {
                    str = context.getString(R.string.qv_fbk_time_format_yesterday, DateFormat.format("HH:mm", date));
                } else {
                    if (i >= -365) {
                        // Chinese locales get patterns with their own literal date characters; all
                        // others use abbreviated month names.
                        if (isChineseLocale()) {
                            str = new SimpleDateFormat("MM\u6708dd\u65e5 HH:mm", Locale.getDefault()).format(date);
                        } else {
                            str = new SimpleDateFormat("MMM dd HH:mm", Locale.getDefault()).format(date);
                        }
                    } else if (isChineseLocale()) {
                        str = new SimpleDateFormat("yyyy\u5e74MM\u6708dd HH:mm", Locale.getDefault()).format(date);
                    } else {
                        str = new SimpleDateFormat("MMM dd, yyyy HH:mm", Locale.getDefault()).format(date);
                    }
                }
                Intrinsics.checkNotNullExpressionValue(str, str2);
            }
            return str;
        } catch (Exception unused) {
            return "";
        }
    }

    public static boolean isSameMinute(long j, long j2) {
        Date date = new Date(j);
        Date date2 = new Date(j2);
        return Intrinsics.areEqual((Object) new SimpleDateFormat("yyyyMMddHHmm", Locale.getDefault()).format(date), (Object) new SimpleDateFormat("yyyyMMddHHmm", Locale.getDefault()).format(date2));
    }
}
