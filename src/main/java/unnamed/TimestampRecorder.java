package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间戳记录器。
 *
 * 将当前时间记录到指定 key 中，
 * 格式为 yyyyMMddHHmmss（14 位数字字符串）。
 * 同时提供查询方法，判断记录的时间戳是否在指定间隔内。
 */
public final class TimestampRecorder {

    /**
     * 将当前时间写入到指定 key。
     *
     * @param tag 存储 key 名
     */
    public static void recordTimestamp(String tag) {
        // Locale.US keeps the 14 digits in ASCII whatever the device locale is.
        String now = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
        PrefsManager.getInstance().setString(tag, now);
    }

    /**
     * 判断指定 key 记录的时间戳是否在给定间隔内。
     *
     * @param tag   存储 key 名
     * @param delta 间隔，以 long 传入比较
     */
    public static boolean isTimestampWithin(String tag, int delta) {
        String stored = PrefsManager.getInstance().getString(tag, "");
        // A key that was never recorded is passed on as an empty string.
        return ClickThrottle.isWithin(stored, (long) delta);
    }
}
