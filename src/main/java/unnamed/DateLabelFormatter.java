/*
 * Turns a "yyyy-MM-dd" string into a display label. It returns the localized "today" or
 * "yesterday" string when the date matches the current or previous calendar day, and otherwise
 * "<month name> <day>, <year>" with the month name taken from resources. Today and yesterday are
 * read from one Calendar before that same Calendar is reused to hold the parsed date. A string
 * that fails to parse gives an empty label.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

import com.selvanex.teldedex.xygallery.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class DateLabelFormatter {
    public static String formatDateLabel(Context context, String date) {
    	// The pattern uses the default locale, and SimpleDateFormat is lenient unless told
    	// otherwise, so out-of-range fields roll over instead of failing.
    	SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Resources resources = context.getResources();
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH);
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);

        // Going through Calendar arithmetic lets month and year boundaries roll correctly: on the
        // first day of a year, yesterday becomes the last day of the previous year. These fields
        // must be read before the parse below overwrites the calendar.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        int yesterdayYear = calendar.get(Calendar.YEAR);
        int yesterdayMonth = calendar.get(Calendar.MONTH);
        int yesterdayDay = calendar.get(Calendar.DAY_OF_MONTH);
        try {
        	// Only year, month and day of the parsed value are compared later, so the midnight
        	// time the parse produces does not matter.
        	calendar.setTime(format.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
            // Parse failures are printed and turned into an empty label instead of being thrown to
            // the caller.
            return "";
        }

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int todayTimeRes;

        if (year == currentYear && month == currentMonth && day == currentDay) {
            todayTimeRes = R.string.xiaoying_str_com_time_today;
        } else if (year == yesterdayYear && month == yesterdayMonth && day == yesterdayDay) {
            todayTimeRes = R.string.xiaoying_str_com_time_yesterday;
        } else {
            String monthStr = "";

            // Calendar.MONTH is zero-based, so adding one gives 1 to 12; March, stored as 2,
            // selects case 3.
            int monthValue = month + 1;

            switch (monthValue) {
                case 1:
                    monthStr = context.getResources().getString(R.string.xiaoying_str_com_date_month_january);
                    break;
                case 2:
                    monthStr = context.getResources().getString(R.string.xiaoying_str_com_date_month_february);
                    break;
                case 3:
                    monthStr = context.getResources().getString(R.string.xiaoying_str_com_date_month_march);
                    break;
                case 4:
                    monthStr = context.getResources().getString(R.string.xiaoying_str_com_date_month_april);
                    break;
                case 5:
                    monthStr = context.getResources().getString(R.string.xiaoying_str_com_date_month_may);
                    break;
                case 6:
                    monthStr = context.getResources().getString(R.string.xiaoying_str_com_date_month_june);
                    break;
                case 7:
                    monthStr = context.getResources().getString(R.string.xiaoying_str_com_date_month_july);
                    break;
                case 8:
                    monthStr = context.getResources().getString(R.string.xiaoying_str_com_date_month_august);
                    break;
                case 9:
                    monthStr = context.getResources().getString(R.string.xiaoying_str_com_date_month_september);
                    break;
                case 10:
                    monthStr = context.getResources().getString(R.string.xiaoying_str_com_date_month_october);
                    break;
                case 11:
                    monthStr = context.getResources().getString(R.string.xiaoying_str_com_date_month_november);
                    break;
                case 12:
                    monthStr = context.getResources().getString(R.string.xiaoying_str_com_date_month_december);
                    break;
            }

            // The day is appended as an int, so a "05" day in the input prints as "5".
            return new StringBuilder().append(monthStr).append(" ").append(day).append(", ").append(year).toString();
        }

        // Only the today and yesterday branches reach this line; every other date returns above.
        return resources.getString(todayTimeRes);
    }
}
