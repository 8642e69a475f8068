/*
 * Reads the app's own version name, giving an empty string when it is unset or the package lookup
 * fails.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

public final class VersionHelper {
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
