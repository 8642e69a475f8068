package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.Arrays;
import java.util.List;

/**
 * Scans every installed application and reports whether any package name is in a fixed list.
 * GooglePlayBilling.purchase calls it before launching a flow and reports an error instead when it
 * returns true.
 */
public final class HackAppDetector {

    private static final List<String> BLOCKED_PACKAGES = Arrays.asList(
            "com.appsara.app",
            "com.felixheller.sharedprefseditor",
            "apps.zhasik007.hack",
            "cc.madkite.freedom",
            "com.leo.playcard",
            "ru.aaaaaaac.installer",
            "ru.HUounqZv.qGDvALdrY",
            "com.psychedelicwallpaperslaland");

    public static boolean hasBlockedApp(Context context) {
        PackageManager pm = context.getPackageManager();
        // Returns on the first match; when nothing matches, the whole list is scanned on every
        // call.
        for (ApplicationInfo packageInfo : pm.getInstalledApplications(PackageManager.GET_META_DATA)) {
            if (BLOCKED_PACKAGES.contains(packageInfo.packageName)) {
                return true;
            }
        }
        return false;
    }

}
