package unnamed;

import android.content.Context;

/**
 * Device id and the app's own folder name (used under DCIM for exports and the gallery).
 */
public final class DeviceInfo {

    private DeviceInfo() {
    }

    /** The id kept in the settings (made once, stays across runs). */
    public static String getDeviceId() {
        return ClickThrottle.getDeviceId();
    }

    /** The app's label, used as its folder name. */
    public static String getAppDir() {
        Context context = AppContextProvider.getApplication();
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String getFolderName() {
        return getAppDir();
    }
}
