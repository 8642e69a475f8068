/*
 * Formats a date as a day label followed by its time in 24-hour hours and minutes. A date on the
 * current day gets no day label, a date on the day before gets a resource string, and any other
 * date gets a zero-padded month and day, each followed by a resource unit string. Today and
 * yesterday are taken from the device's current calendar.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class DateFormatter
{
    public static String formatRelativeDate(final Context context, final Date date) {
        final Resources resources = context.getResources();
        final Calendar instance = Calendar.getInstance();
        final int year = instance.get(1);
        final int month = instance.get(2);
        final int day = instance.get(5);
        // Stepping the calendar back one day handles month and year boundaries, so on March 1
        // yesterday is the last day of February.
        instance.add(5, -1);
        final int yesterdayYear = instance.get(1);
        final int yesterdayMonth = instance.get(2);
        final int yesterdayDay = instance.get(5);
        instance.setTime(date);
        final int dateYear = instance.get(1);
        final int dateMonth = instance.get(2);
        final int dateDay = instance.get(5);
        String ret = "";
        if (dateYear != year || dateMonth != month || dateDay != day) {
            if (dateYear == yesterdayYear && dateMonth == yesterdayMonth && dateDay == yesterdayDay) {
                ret = resources.getString(R.string.xiaoying_str_com_time_yesterday);
            }
            else {
                String monthPrefix;
                // Calendar months start at 0, hence the + 1; March 5 gives 03 and 05, each
                // followed by its unit string.
                if (dateMonth + 1 < 10) {
                    monthPrefix = "0";
                }
                else {
                    monthPrefix = "";
                }
                String dayPrefix;
                if (dateDay < 10) {
                    dayPrefix = "0";
                }
                else {
                    dayPrefix = "";
                }
                ret = monthPrefix + (dateMonth + 1) + resources.getString(R.string.xiaoying_str_com_clip_month) + dayPrefix + dateDay + resources.getString(R.string.xiaoying_str_com_clip_day_unit);
            }
        }

        // The time is appended in every case, with a leading space.
        return ret + new SimpleDateFormat(" HH:mm", Locale.CHINA).format(date);
    }
}
