/*
 * Reports whether the package manager knows a package; the NameNotFoundException raised for an
 * unknown package becomes false. CampaignManager uses it to drop campaigns for apps that are
 * already installed.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

public final class PackageChecker {

    public static boolean isPackageInstalled(String packageName, Context context) {
        try {
            if (context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES)
                    != null) {
                return true;
            }
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

}
