/*
 * Runs one location request for an activity and reports the outcome to a listener. If access is
 * already held it confirms at once. Otherwise it fires the request with its own rationale dialog,
 * plus a settings dialog on the onAllGranted path. Each outcome ends either in notifyGranted,
 * which logs an open click and then confirms, or in a logged close click followed by onCancel. The
 * rationale handler gets a proxy from the request and must either ask it to request again or close
 * it; both calls are made only at API level M and above.
 */
package unnamed;

import teldedex.aivideo.com.vmmsbase.R;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Build;
import android.view.View;

import java.util.List;

public final class LocationPermission {
    /**
     * Both fields are read again by the nested callbacks when they fire, not captured at request
     * time, so reassigning them changes who is notified.
     */
    Activity activity;
    ConfirmListener callback;

    public LocationPermission(Activity activity, ConfirmListener callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Checks against the application context rather than the activity, so it works without an
     * activity at hand.
     */
    public static boolean isLocationGranted() {
        return PermissionUtils.hasPermissions(AppContextProvider.getInstance(),
                PermissionGroups.locationPermissions2);
    }

    /**
     * Logs an open click before confirming, so every success path is counted the same way,
     * whichever callback led here.
     */
    void notifyGranted() {
        PermissionLogger.logAccessClick(true);

        if (callback != null) {
            callback.onConfirm();
        }
    }

    public void request() {
        // Without an activity nothing happens and the listener is not told.
        if (activity == null) {
            return;
        }

        if (isLocationGranted()) {
            notifyGranted();
            return;
        }

        PermissionRequest request = PermissionUtils.newRequest(activity);
        request.permissions = PermissionGroups.locationPermissions2;

        request.callback = new PermissionCallback() {
            @Override
            public void onAllGranted() {
                if (activity != null) {
                    // Code 1 gives location wording. The positive button logs a settings click and
                    // opens app settings without notifying the listener; the negative button logs
                    // both close events and cancels.
                    PermissionDialogs.showSettingsDialog(1, activity,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    PermissionLogger.logSettingsClick(true);

                                    PermissionUtils.startAppSettings(activity);
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    PermissionLogger.logSettingsClick(false);
                                    PermissionLogger.logAccessClick(false);

                                    if (callback != null)
                                        callback.onCancel();
                                }
                            });
                }
            }

            @Override
            public void onGranted(List<String> perms) {
                notifyGranted();
            }

            @Override
            public void onDenied(List<String> perms) {
                // The denied list is not trusted on its own: the whole group is rechecked, and if
                // it is held anyway the call counts as success.
                if (isLocationGranted()) {
                    notifyGranted();
                } else {
                    PermissionLogger.logAccessClick(false);

                    if (callback != null) {
                        callback.onCancel();
                    }
                }
            }
        };

        // Replaces the default rationale with a dialog whose buttons drive the proxy: allow asks
        // it to request again, while deny or back closes it.
        request.rationale = new RationaleHandler() {

            @Override
            public void showRationale(final PermissionProxyListener proxy) {
                DebugLogger.log("vmsPermission showRationaleDialog");
                if (activity != null) {
                    // Deny action: it closes the proxy, logs a close click and cancels the
                    // listener. The negative button runs it after making its own close call.
                    final View.OnClickListener o = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The proxy is used only at API level M and above; below that the
                            // proxy is left untouched while the log and cancel still run.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                proxy.onProxyClosed();
                            }

                            PermissionLogger.logAccessClick(false);

                            if (callback != null) {
                                callback.onCancel();
                            }
                        }
                    };
                    String allowText = activity.getString(R.string.xiaoying_permission_allow);
                    DialogFactory.create(activity, activity.getString(R.string.xiaoying_permission_deny), allowText)
                            .title(PermissionDialogs.getRationaleTitle(1, activity))
                            .content(PermissionDialogs.getRationaleMessage(1, activity))
                            .typeface(Typeface.defaultFromStyle(Typeface.BOLD))
                            .onNegative(new DialogBuilder.DialogClickListener() {
                                @Override
                                public void onClick(DialogBuilder dialog, DialogAction action) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        proxy.onProxyClosed();
                                    }
                                    if (o != null) {
                                        o.onClick(dialog.getActionButton(action));
                                    }
                                }
                            })
                            .onPositive(new DialogBuilder.DialogClickListener() {
                                @Override
                                public void onClick(DialogBuilder dialog, DialogAction action) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        proxy.requestPermissions2();
                                    }
                                }
                            })
                            .cancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    // Backing out of the dialog only closes the proxy. Unlike the
                                    // deny button, it neither logs nor cancels the listener.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        proxy.onProxyClosed();
                                    }
                                }
                            })
                            .build()
                            .show();
                }
            }
                };

        // The callback and the rationale hook are both assigned before this call, so they are in
        // place when the request runs.
        request.request();
    }
}
