/*
 * Resolves the app, data, resource and cache directory paths from a PathProvider and keeps each
 * result in a static volatile field. A getter asks the provider only while its stored value is
 * empty, so provider must be set before first use. A null or empty answer from the provider makes
 * later calls ask again.
 */
package unnamed;

import android.text.TextUtils;

public final class PathConfig {

    /**
     * These public fields are separate from the cached values and are not read by the getters
     * below.
     */
    public static volatile String appPath = "";
    public static volatile String dataPath = "";
    private static volatile String cachedAppPath = "";
    private static volatile String cachedDataPath = "";
    private static volatile String cachedCachePath = "";
    public static volatile PathProvider provider;
    private static volatile String cachedResPath = "";
    public static volatile String resPath = "";


    public static String getAppPath() {
        if (TextUtils.isEmpty(cachedAppPath) && provider != null) {
            cachedAppPath = provider.getAppPath();
        }
        return cachedAppPath;
    }

    public static String getDataPath() {
        if (TextUtils.isEmpty(cachedDataPath) && provider != null) {
            cachedDataPath = provider.getDataPath();
        }
        return cachedDataPath;
    }

    public static String getTemplatesPath() {
        // The suffix is appended directly, so the app path needs a trailing separator: "/a/" gives
        // "/a/Templates/", while "/a" gives "/aTemplates/".
        return getAppPath() + "Templates/";
    }

    public static String getResPath() {
        if (TextUtils.isEmpty(cachedResPath) && provider != null) {
            cachedResPath = provider.getResPath();
        }
        return cachedResPath;
    }

    public static String getCachePath() {
        if (TextUtils.isEmpty(cachedCachePath) && provider != null) {
            cachedCachePath = provider.getCachePath();
        }
        return cachedCachePath;
    }
}
