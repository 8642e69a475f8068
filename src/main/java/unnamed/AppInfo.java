/*
 * Caches the app's package name and version name, read once from PackageManager on the first
 * getInstance call, and answers version-series checks from the leading digit of buildCode.
 * setApplication has to run before that first call, because the constructor takes its context from
 * the static application field. Later calls to setApplication leave the cached instance unchanged.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

public final class AppInfo {

    public final boolean isEightSeries() {
        // With buildCode 8000, "8000" starts with "8", so this is true and isSixSeries is false;
        // with 0 both are false.
        return String.valueOf(buildCode).startsWith("8");
    }

    public final boolean isSixSeries() {
        return String.valueOf(buildCode).startsWith("6");
    }

    public static Application application;
    private String fullVersion;
    private String versionName;
    private int majorVersion, buildCode, patchCode, releaseType;
    private String packageName;
    private static volatile AppInfo instance = null;

    private static String channelId = "13";

    private AppInfo(Context context) {
        versionName = "0.0.0";
        majorVersion = 1;
        buildCode = 0;
        patchCode = 0;
        fullVersion = "0.0.0_0";
        packageName = "";
        releaseType = 0;
        try {
            packageName = context.getPackageName();
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // Reached only when the lookup succeeds; after NameNotFoundException buildCode stays 0
            // and versionName stays "0.0.0".
            buildCode = 8000;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void setApplication(Application application) {
        AppInfo.application = application;
    }

    public static synchronized AppInfo getInstance() {
        if (instance == null) {
            instance = new AppInfo(application);
        }
        return instance;
    }

    public final int getReleaseType() {
        return releaseType;
    }

    public final String getPackageName() {
        return packageName;
    }

    public final int getBuildCode() {
        return buildCode;
    }

    public static String getChannelId() {
        return channelId;
    }

    public final String getVersionName() {
        return versionName;
    }
}
