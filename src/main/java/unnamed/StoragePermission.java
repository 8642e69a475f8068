/*
 * Asks for storage access behind a rationale dialog and reports to a ConfirmListener. If storage
 * is already held it confirms at once. Otherwise the request is only built after the user taps
 * allow, and most outcomes recheck the storage group before confirming or cancelling. Results are
 * logged for storage and for phone, although only storage is requested. The deny button cancels
 * the listener, but dismissing the dialog with back reaches neither path, because
 * PermissionDialogs forwards cancellation only to listeners that also handle it.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import java.util.List;

public final class StoragePermission {

    public static void requestStorage(final Activity activity, final ConfirmListener callback) {
        // A finishing activity is treated like a missing one: no dialog is shown and the listener
        // hears nothing.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        if (PermissionUtils.hasPermissions(activity, PermissionGroups.storagePermissions2)) {
            notifyGranted(callback);
            return;
        }

        PermissionDialogs.showRationaleDialog(
                0, activity,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AppInfo.getInstance().isSixSeries();
                                final PermissionRequest request = PermissionUtils.newRequest(activity);
                                request.permissions = PermissionGroups.storagePermissions2;
                                request.callback = new PermissionCallback() {
                                    @Override
                                    public void onAllGranted() {
                                        // Logged as onAlwaysDenied. It rechecks storage first and
                                        // confirms if it is held, showing the settings dialog only
                                        // while access is still missing.
                                        DebugLogger.log("vmsPermission onAlwaysDenied");
                                        if (PermissionUtils.hasPermissions(activity,
                                                PermissionGroups.storagePermissions2)) {
                                            notifyGranted(callback);
                                            return;
                                        }

                                        if (activity != null) {
                                            // In this settings dialog, opening app settings does
                                            // not notify the listener; only the not-now button
                                            // cancels it.
                                            PermissionDialogs.showSettingsDialog(0, activity,
                                                    new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            // Start the settings app to change permissions
                                                            PermissionUtils.startAppSettings(activity);
                                                        }
                                                    },
                                                    new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            if (callback != null) {
                                                                callback.onCancel();
                                                            }
                                                        }
                                                    });

                                        }
                                    }

                                    @Override
                                    public void onGranted(List<String> perms) {
                                        DebugLogger.log("vmsPermission onPermissionGrant ");
                                        for (String configLog : perms) {
                                            DebugLogger.log("vmsPermission onPermissionGrant ="
                                                    + configLog);
                                        }
                                        // Confirms without rechecking the storage group, unlike
                                        // onDenied and onAllGranted. Logging runs after the
                                        // listener.
                                        notifyGranted(callback);

                                        PermissionLogger.logRequestResult(
                                                0,
                                                PermissionUtils.hasPermissions(activity,
                                                        PermissionGroups.storagePermissions2));
                                        // Phone is logged under code 6 from its current state,
                                        // even though this request never includes it.
                                        PermissionLogger.logRequestResult(
                                                6,
                                                PermissionUtils.hasPermissions(activity, PermissionGroups.phonePermissions2));
                                    }

                                    @Override
                                    public void onDenied(List<String> perms) {
                                        DebugLogger.log("vmsPermission onPermissionDenied ");
                                        for (String configLog : perms) {
                                            DebugLogger.log("vmsPermission onPermissionDenied ="
                                                    + configLog);
                                        }
                                        // The storage group is rechecked: held means confirm,
                                        // otherwise cancel. Both result logs run afterwards either
                                        // way.
                                        if (PermissionUtils.hasPermissions(activity,
                                                PermissionGroups.storagePermissions2)) {
                                            notifyGranted(callback);
                                        } else {
                                            if (callback != null) {
                                                callback.onCancel();
                                            }
                                        }
                                        PermissionLogger.logRequestResult(
                                                0,
                                                PermissionUtils.hasPermissions(activity,
                                                        PermissionGroups.storagePermissions2));
                                        PermissionLogger.logRequestResult(
                                                6,
                                                PermissionUtils.hasPermissions(activity, PermissionGroups.phonePermissions2));
                                    }
                                };
                                request.request();
                            }
                        },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Declining the rationale cancels right away, and no request is made.
                        if (callback != null) {
                            callback.onCancel();
                        }
                    }
                });
    }

    /**
     * Convenient method to notify the callback of the successful permission grant
     *
     * @param callback callback
     */
    static void notifyGranted(final ConfirmListener callback) {
        // With this guard, together with the checks before each onCancel, every path in this class
        // accepts a null listener.
        if (callback == null) {
            return;
        }

        callback.onConfirm();
    }
}
