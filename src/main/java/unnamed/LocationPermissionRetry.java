package unnamed;

import android.app.Activity;

public final class LocationPermissionRetry {
    public Activity activity;
    private ConfirmListener callback;

    public LocationPermissionRetry(Activity activity) {
        this.activity = activity;
        this.callback = null;
    }

    public static boolean isLocationGranted() {
        return PermissionUtils.hasPermissions(AppContextProvider.getInstance(),
                PermissionGroups.locationPermissions2);
    }

    /**
     * Confirms no matter what the request returned. The retry listeners call this for every
     * outcome.
     */
    public void notifyGranted() {

        if (callback != null) {
            callback.onConfirm();
        }
    }
}
