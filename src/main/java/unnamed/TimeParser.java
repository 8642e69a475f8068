/*
 * Converts strings to epoch milliseconds with SimpleDateFormat in the default time zone.
 */
package unnamed;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class TimeParser {
    /**
     * Expects a base name shaped like prefix_date_time, where the second and third fields joined
     * form yyyyMMddHHmmss. An empty path, an empty base name, fewer than three fields or a parse
     * failure all return the current time.
     */
    public static long parseFileTimestamp(String path) {
        long currentTimeMillis = System.currentTimeMillis();
        if (TextUtils.isEmpty(path)) {
            return currentTimeMillis;
        }
        String baseName = FilePathUtils.getBaseName(path);
        if (TextUtils.isEmpty(baseName)) {
            return currentTimeMillis;
        }
        String[] split = baseName.split("_");
        if (split == null || split.length < 3) {
            return currentTimeMillis;
        }
        Date parseCompactDate = parseCompactDate(split[1] + split[2]);
        return parseCompactDate == null ? currentTimeMillis : parseCompactDate.getTime();
    }

    /**
     * Returns null on a parse failure and logs the stack trace.
     */
    private static Date parseCompactDate(String text) {
        Date date = null;
        try {
            date = new SimpleDateFormat("yyyyMMddHHmmss").parse(text);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Parses the yyyy-MM-dd HH:mm:ss form and returns 0 when parsing throws.
     */
    public static long parseDateTime(String text) {
        long time = 0;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date parse = simpleDateFormat.parse(text);
            if (parse != null) {
                time = parse.getTime();
            } else {
                time = System.currentTimeMillis() * 1000;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }
}
