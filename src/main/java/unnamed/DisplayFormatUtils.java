package unnamed;

import android.content.Context;
import android.text.format.DateFormat;

import com.selvanex.teldedex.common.model.AppStateModel;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Format Utilities
 */
public final class DisplayFormatUtils {

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus 1, so Sunday (1) maps to index 0; the order must stay
     * Sunday first.
     */
    private static int[] weekdayNames = { R.string.xiaoying_str_com_clip_week_sunday,
            R.string.xiaoying_str_com_clip_week_monday, R.string.xiaoying_str_com_clip_week_tuesday,
            R.string.xiaoying_str_com_clip_week_wednesday,
            R.string.xiaoying_str_com_clip_week_thursday, R.string.xiaoying_str_com_clip_week_friday,
            R.string.xiaoying_str_com_clip_week_saturday };

    /**
     * Format a date relative to today (a time of day, "yesterday", a weekday, or "yyyy/MM/dd")
     */
    public static String formatRelativeDate(Context context, Date date) {
        boolean is24HourFormat = DateFormat.is24HourFormat(context);
        Calendar target = Calendar.getInstance();
        target.setTime(date);
        Calendar now = Calendar.getInstance();
        now.setTime(new Date(System.currentTimeMillis()));
        int targetDay = target.get(Calendar.DAY_OF_YEAR);
        int nowDay = now.get(Calendar.DAY_OF_YEAR);
        String displayDate = "";

        try {
            // intervalDays compares day-of-year numbers. A value of 0 or more shows a time,
            // -1 shows "yesterday", -2 to -7 show a weekday name, and anything lower, or a date
            // from an earlier year, shows the full date.
            int intervalDays = targetDay - nowDay;
            if (target.get(Calendar.YEAR) < now.get(Calendar.YEAR)) {
                intervalDays = -8;
            }
            if (intervalDays >= 0) {
                // The pattern is always 24-hour. In 12-hour mode the morning or afternoon word is
                // prefixed, with hours 12 to 23 counting as afternoon.
                displayDate = DateFormat.format("HH:mm", date).toString();

                if (!is24HourFormat) {
                    int currentHour = target.get(Calendar.HOUR_OF_DAY);
                    if (currentHour < 0 || currentHour >= 12) {
                        displayDate = context.getString(R.string.xiaoying_str_com_time_afternoon) + " " + displayDate;
                    } else {
                        displayDate = context.getString(R.string.xiaoying_str_com_time_morning) + " " + displayDate;
                    }
                }
            } else {
                if (intervalDays == -1) {
                    displayDate = context.getString(R.string.xiaoying_str_com_time_yesterday);
                } else if (intervalDays >= -7) {// within a week,display weekday
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);

                    int weekday = calendar.get(Calendar.DAY_OF_WEEK) - 1;
                    if (weekday < 0) {
                        weekday = 0;
                    }
                    displayDate = context.getString(weekdayNames[weekday]);
                } else {
                    displayDate = DateFormat.format("yyyy/MM/dd", date).toString();
                }
            }
        } catch (Exception e) {
            // Any exception, such as a missing string resource, yields "".
            return "";
        }

        return displayDate;
    }

    /**
     * Format a price in cents to yuan with decimal places
     * 
     * @param priceInCents Price in cents
     * @return Formatted price string (e.g. "￥29.99")
     */
    public static String formatPriceYuan(int priceInCents) {
        // "0.00" always shows two decimals, and the separator follows the default locale: 500
        // gives "￥5.00" and -150 gives "￥-1.50".
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        String name = decimalFormat.format(priceInCents * 1.0 / 100.0);
        return "\uffe5" + name;
    }

    /**
     * Format count with K/M suffix (region-aware)
     */
    public static String formatCountCompact(Context context, int v) {
        // A null context gives "". In China, counts of 10,000 and above are divided by 10,000 and
        // passed to the count string resource, so 25,000 passes 2.5. Smaller counts are plain
        // digits.
        if (context != null) {
            if (AppStateModel.getInstance().isInChina()) {
                if (v >= 10000) {
                    float i = (float) v / 10000.0F;
                    return (context.getString(R.string.xiaoying_str_com_count_w_f, new Object[] { i }));
                }
                return v + "";
            }
            if (v < 1000)
                return v + "";
            if (v < 999950) {
                // The float's exact binary value is rounded to one decimal with mode 4
                // (ROUND_HALF_UP). So 1550 becomes 1.5499999… and shows "1.5K", not "1.6K".
                BigDecimal bigDecimal = new BigDecimal((float) v / 1000.0F);
                return bigDecimal.setScale(1, 4) + "K";
            }
            // Counts of 999,950 and above use M, since they would round to "1000.0K": 2,340,000
            // shows "2.3M".
            BigDecimal valueDecimal = new BigDecimal((float) v / 1000000.0F);
            return valueDecimal.setScale(1, 4) + "M";
        }
        return "";
    }

    /**
     * Same rules as formatCountCompact for long values; the cast to float loses precision for very
     * large counts.
     */
    public static String formatLongCount(Context context, long v) {
        if (context != null) {
            if (AppStateModel.getInstance().isInChina()) {
                if (v >= 10000L) {
                    float i = (float) v / 10000.0F;
                    return (context.getString(R.string.xiaoying_str_com_count_w_f, new Object[] { i }));
                }
                return v + "";
            }
            if (v < 1000L)
                return v + "";
            if (v < 999950L) {
                BigDecimal bigDecimal = new BigDecimal((float) v / 1000.0F);
                return bigDecimal.setScale(1, 4) + "K";
            }
            BigDecimal valueDecimal = new BigDecimal((float) v / 1000000.0F);
            return valueDecimal.setScale(1, 4) + "M";
        }
        return "";
    }

    /**
     * Format a price in cents to string with 2 decimal places (no currency symbol)
     * 
     * @param priceInCents Price in cents
     * @return Formatted price string (e.g. "29.99")
     */
    public static String formatPrice(int priceInCents) {
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        return decimalFormat.format(priceInCents * 1.0 / 100.0);
    }

    /**
     * Format a count for display, returning empty string for a null context
     */
    public static String formatCountSafe(Context context, int count) {
        // Counts below 100,000 are always plain digits, even outside China, so 54,321 shows
        // "54321". Larger counts use formatCountCompact.
        return context != null ? (count < 100000 ? "" + count : formatCountCompact(context, count)) : "";
    }

    /**
     * Format large count with K/M suffix using application context automatically
     */
    public static String formatCountGlobal(int count) {
        // Uses the application context, so no Activity is needed.
        return formatCountCompact(AppContextProvider.getAppContext(), count);
    }

    /**
     * Format count with cap at 99+
     */
    public static String formatCappedCount(int count) {
        // 100 and above shows "99+"; negative counts show as they are.
        return count > 99 ? "99+" : "" + count;
    }

}
