/*
 * Maps a sign-in platform number to the fixed package its app ships under, then asks the package
 * manager whether that package is installed. Numbers with no case return true without any lookup.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether the app a social sign-in goes through is installed. Platforms that need no app of their
 * own count as installed.
 */
public final class AppInstallChecker {
    private AppInstallChecker() {
    }

    public static boolean isInstalled(Context context, int snsType) {
        String packageName;
        switch (snsType) {
            case 1:
                packageName = "com.sina.weibo";
                break;
            case 7:
                packageName = "com.tencent.mm";
                break;
            case 10:
            // Platforms 10 and 11 check the same package.
            case 11:
                packageName = "com.tencent.mobileqq";
                break;
            case 28:
                packageName = "com.facebook.katana";
                break;
            case 29:
                packageName = "com.twitter.android";
                break;
            case 31:
                packageName = "com.instagram.android";
                break;
            case 38:
                packageName = "jp.naver.line.android";
                break;
            // Any other platform number needs no separate app, so it counts as installed.
            default:
                return true;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
