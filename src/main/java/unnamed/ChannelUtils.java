/*
 * Reads the distribution channel the app declares in its manifest meta-data under a fixed key.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The distribution channel the build names in its manifest (meta-data "XiaoYing_Channel").
 */
public final class ChannelUtils {
    private ChannelUtils() {
    }

    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object value = info.metaData != null ? info.metaData.get("XiaoYing_Channel") : null;
            // Any value type is turned into text; a missing key, missing meta-data or unknown
            // package gives an empty string.
            return value != null ? String.valueOf(value) : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
