/*
 * Decides whether push is available or forbidden on this device. isPushForbiddenCached combines a
 * device blacklist (brand, Build.DEVICE substrings, SDK level) with an app-start limit, memoizes
 * the answer in a static Boolean for the process, and persists the reason as an int flag in MMKV
 * for later launches. isPushForbidden checks only the blacklist, isPushAvailable depends on app
 * series and a server switch, and initPush starts the push SDK and then registration.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.selvanex.mobile.component.push.RegisterInfoProvider;

import java.util.HashMap;

public final class PushForbiddenUtils {

    public static boolean isPushAvailable() {
        return AppInfo.getInstance().isSixSeries() && !ServerAppConfig.getInstance().pushDisabled;
    }

    public static boolean isPushForbiddenCached() {
        // Eight-series apps are never forbidden; this runs before the cache, so nothing is cached
        // or stored for them.
        if (AppInfo.getInstance().isEightSeries()) {
            return false;
        }

        // Once computed, the answer stays fixed for the rest of the process even if config or
        // counts change.
        if (isPushForbiddenCacheValue != null) {
            return isPushForbiddenCacheValue;
        }
        int savedFlag = MmkvPrefs.getInt2(
                SAVED_FLAG_FORBIDDEN_PUSH_REASON, UNKNOWN_FLAG);
        if (isDeviceBlacklisted()) {
            isPushForbiddenCacheValue = true;
            MmkvPrefs.putInt2(
                    SAVED_FLAG_FORBIDDEN_PUSH_REASON, FORBIDDEN_PUSH_REASON_BLACKLIST);
            reportForbidden("blacklist", FORBIDDEN_PUSH_REASON_BLACKLIST);
        } else {
            // A non-positive server limit falls back to 3 app starts.
            int limitForbiddenPush = ServerAppConfig.getInstance().startLimit;
            if (limitForbiddenPush <= 0) {
                //默认是3次开屏
                limitForbiddenPush = DEFAULT_FORBIDDEN_PUSH_COUNT;
            }

            // Flag -2 means not forbidden, -1 blacklisted, and a positive value is the start limit
            // that triggered the ban. A non-positive flag or one equal to the current limit is
            // reused without recounting: -2 gives false, others true; e.g. flag 3 with limit 3
            // stays forbidden.
            if (savedFlag <= 0 || savedFlag == limitForbiddenPush) {
                isPushForbiddenCacheValue = UNKNOWN_FLAG != savedFlag;
            } else {
                // A positive flag that differs from the current limit is re-evaluated against
                // appStartCount.
                if (appStartCount >= limitForbiddenPush) {
                    isPushForbiddenCacheValue = true;
                    MmkvPrefs.putInt2(
                            SAVED_FLAG_FORBIDDEN_PUSH_REASON, limitForbiddenPush);
                    // The reported flag limits this report to once per process.
                    if (!reported) {
                        reportForbidden("appStart", limitForbiddenPush);
                        reported = true;
                    }
                } else {
                    MmkvPrefs.putInt2(
                            SAVED_FLAG_FORBIDDEN_PUSH_REASON, UNKNOWN_FLAG);
                    isPushForbiddenCacheValue = false;
                }
            }
        }
        return isPushForbiddenCacheValue;
    }

    public static void initPush(Context context) {
        PushSdkInitializer.init(context);
        RegisterInfoProvider.register(context);
    }

    /**
     * Collects device build properties and the reason into a map; appStartCost is added only when
     * non-negative, so the blacklist value -1 omits it.
     */
    private static void reportForbidden(String point, int appStartCost) {
        final HashMap<String, String> params = new HashMap<>();
        params.put("Brand", Build.BRAND);
        params.put("Device", Build.DEVICE);
        params.put("Model", Build.MODEL);
        params.put("FingerPrint", Build.FINGERPRINT);
        params.put("reason", point);
        if (appStartCost >= 0) {
            params.put("appStartCost", String.valueOf(appStartCost));
        }
    }

    /**
     * Null until isPushForbiddenCached first computes a result.
     */
    private static Boolean isPushForbiddenCacheValue = null;

    private static final String SAVED_FLAG_FORBIDDEN_PUSH_REASON =
            "saved_forbidden_push_reason_flag";
    private static final int UNKNOWN_FLAG = -2;
    private static final int FORBIDDEN_PUSH_REASON_BLACKLIST = -1;
    private static final int DEFAULT_FORBIDDEN_PUSH_COUNT = 3;

    private static final String[] samsungDevices = new String[] {
            "j2", "j1", "grandprime", "fortun", "j7", "j8", "a3", "core", "j4", "ha", "hl",
            "on5", "on7", "j6",
            "a50", "a7y", "a10", "a20", "j6lte", "j6"
    };

    private static final String[] motoDevices = new String[] {
            "ced", "pott", "petty", "chan", "mont", "ali", "aljeter", "evert"
    };

    private static final String[] blockedDevices = new String[] {
            "za5", "zd5", "asus_", "182",
            "hwatu", "181", "190", "cph", "160",
            "infinix", "op48", "mmh", "rosy", "riva", "ginkgo",
            "hwdr", "hwstk", "pettyl", "deen",
            "rmx1811", "1724", "ple", "judyln", "rmx", "a10", "olive", "op47cfl1", "asus"
    };
    private static int appStartCount = 0;
    private static boolean reported = false;
    public static boolean isPushForbidden() {
        return isDeviceBlacklisted();
    }
    /**
     * An empty Build.DEVICE passes, SDK below M or exactly O_MR1 is blocked outright, then the
     * device name is tested against the samsung list (case-insensitive brand), the list for brands
     * containing moto, and the general list.
     */
    private static boolean isDeviceBlacklisted() {
        final String buildDevice = Build.DEVICE;
        Log.i("PushForbiddenUtils", "Build.DEVICE :" + Build.DEVICE);
        Log.i("PushForbiddenUtils", "Build.BRAND :" + Build.BRAND);
        if (TextUtils.isEmpty(buildDevice)) {
            return false;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
            return true;
        }

        if ("samsung".equalsIgnoreCase(Build.BRAND)) {
            if (matchesAnyKeyword(buildDevice, samsungDevices)) {
                return true;
            }
        }
        if (Build.BRAND.contains("moto")) {
            if (matchesAnyKeyword(buildDevice, motoDevices)) {
                return true;
            }
        }
        if (matchesAnyKeyword(buildDevice, blockedDevices)) {
            return true;
        }
        return false;
    }

    private static boolean matchesAnyKeyword(String deviceName, String[] keywords) {
        // Matching is a substring test on the lowercased device name, so only lowercase keywords
        // can match; e.g. "J7Pro" becomes "j7pro", which contains "j7".
        for (String keyword : keywords) {
            // ToDo：关键字验证&屏蔽区分大小写时，须注意keywords中的值的大小写
            if (deviceName.toLowerCase().contains(keyword)) {
                return true;
            }
        }
        return false;
    }
}
