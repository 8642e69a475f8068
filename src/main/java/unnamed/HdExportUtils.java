package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * HD exports (720p and up) of users who aren't VIP, counted per day: past the day's free number
 * (remote config "hd_export_free_count", 3 by default) an HD export needs pay.
 */
public final class HdExportUtils {
    private static final String KEY_DAY = "key_hd_export_day";
    private static final String KEY_COUNT = "key_hd_export_count";

    private HdExportUtils() {
    }

    public static boolean isHdRestricted() {
        refreshRestriction();
        int free = RemoteConfig.getInstance().getInt("hd_export_free_count", 3);
        return !VipExportChecker.isVip() && PrefsManager.getInstance().getInt(KEY_COUNT, 0) >= free;
    }

    /** A new day starts the count again. */
    public static void refreshRestriction() {
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        if (!today.equals(PrefsManager.getInstance().getString(KEY_DAY, ""))) {
            PrefsManager.getInstance().putString(KEY_DAY, today);
            PrefsManager.getInstance().putInt(KEY_COUNT, 0);
        }
    }

    public static void recordHdExport(int exportType) {
        if (exportType >= 1) {
            refreshRestriction();
            PrefsManager.getInstance().putInt(KEY_COUNT, PrefsManager.getInstance().getInt(KEY_COUNT, 0) + 1);
        }
    }
}
