/*
 * Holds the activity and listener for a second location attempt. The retry allow and cancel
 * listeners and LocationRetryCallback all report back through notifyGranted.
 */
package unnamed;

import android.app.Activity;

public final class LocationPermissionRetry {
    public Activity activity;
    private ConfirmListener callback;

    public LocationPermissionRetry(Activity activity) {
        this.activity = activity;
        this.callback = null;
    }

    /** Asks the user for the location permissions (the answer comes to the activity). */
    public void requestPermission() {
        // Request code 0 identifies this request in the activity's onRequestPermissionsResult,
        // which receives the answer.
        androidx.core.app.ActivityCompat.requestPermissions(activity, PermissionGroups.locationPermissions2, 0);
    }

    public static boolean isLocationGranted() {
        return PermissionUtils.hasPermissions(AppContextProvider.getInstance(),
                PermissionGroups.locationPermissions2);
    }

    public void notifyGranted() {

        if (callback != null) {
            callback.onConfirm();
        }
    }
}
