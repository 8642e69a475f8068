/*
 * Returns the WX_PAY_APP_ID meta-data value from the app manifest. After the first non-empty read,
 * the value is cached in a static field.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

final class WeChatAppIdResolver {
    private static String appId;

    static String getAppId(Context context) {
        // A null or empty cache causes a fresh read on every call, so a missing key is looked up
        // each time.
        if (!TextUtils.isEmpty(appId)) {
            return appId;
        }
        String readMetaData = readMetaData(context, "WX_PAY_APP_ID");
        appId = readMetaData;
        return readMetaData;
    }

    private static String readMetaData(Context context, String key) {
        String value = null;
        try {
            // Flag 128 asks for meta-data, so applicationInfo.metaData is filled in. On
            // NameNotFoundException the error is printed and null is returned.
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128);
            if (!(applicationInfo == null || applicationInfo.metaData == null)) {
                value = applicationInfo.metaData.getString(key);
            }
            return value;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return value;
        }
    }
}
