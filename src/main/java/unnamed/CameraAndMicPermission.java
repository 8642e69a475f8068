/*
 * Asks for camera and microphone access together. It first checks which of the two groups is
 * already held, then shows a rationale dialog worded for what is missing, and only builds and
 * fires the system request after the user taps allow. The dialog code is chosen once: 2 for both,
 * 3 for camera, 4 for microphone, matching PermissionDialogs.getPermissionName. Every nested
 * listener captures that code, and it decides which results are logged as allow. The caller hears
 * onConfirm when both groups are held at the start, or from onGranted; denial, the onAllGranted
 * settings path and the deny button never reach it.
 */
package unnamed;

import teldedex.aivideo.com.vmmsbase.R;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import java.util.List;

public final class CameraAndMicPermission {
    public static void requestCameraAndMic(final Activity activity, final ConfirmListener callback) {
        // A null activity makes the whole call a no-op, and the listener is not told.
        if (activity == null) return;
        
        // nothing to request when both are already granted
        if (PermissionUtils.hasPermissions(activity, PermissionGroups.cameraPermissions2) &&
            PermissionUtils.hasPermissions(activity, PermissionGroups.micPermissions)) {
            // Unlike the later paths, this one calls the listener without a null check, so callers
            // must pass one.
            callback.onConfirm();
            return;
        }
        
        // The request is created before the dialog so the click handler can attach its callback;
        // the permission set chosen below is not changed again.
        final PermissionRequest request = PermissionUtils.newRequest(activity);
        final int dialogType;
        
        // Camera is checked first. When neither group is held, both branches fail and the else
        // picks code 2 with both groups.
        boolean cameraGranted = PermissionUtils.hasPermissions(activity, PermissionGroups.cameraPermissions2);
        
        if (cameraGranted) {
            // only the microphone is missing
            dialogType = 4;
            request.permissions = PermissionGroups.micPermissions;
        } else if (PermissionUtils.hasPermissions(activity, PermissionGroups.micPermissions)) {
            // only the camera is missing
            dialogType = 3;
            request.permissions = PermissionGroups.cameraPermissions2;
        } else {
            dialogType = 2;
            // Example: with neither group held, dialogType is 2 and the request covers both
            // groups, so both result checks below can log allow.
            request.permissions(PermissionGroups.cameraPermissions2, PermissionGroups.micPermissions);
        }
        
        // Only the positive button starts the system request. The negative listener is empty, so
        // denying here ends the flow silently.
        PermissionDialogs.showRationaleDialog(dialogType, activity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity == null || request == null) return;
                // The callback is attached inside the click, so nothing is wired up unless the
                // user agrees.
                request.callback = new PermissionCallback() {
                    @Override
                    public void onAllGranted() {
                        if (activity != null) {
                            // Reusing the same code makes the settings dialog name the same
                            // permissions as the rationale. Its positive button calls
                            // PermissionUtils.startSettings and its negative button does nothing.
                            PermissionDialogs.showSettingsDialog(dialogType, activity,
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            PermissionUtils.startSettings((Context) activity);
                                        }
                                    }, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                        }
                                    });
                        }
                    }

                    @Override
                    public void onGranted(List<String> perms) {
                        if (callback != null) {
                            callback.onConfirm();
                        }

                        // A group is logged as allow only when it is now held and was part of this
                        // request. With dialogType 4, the camera is logged as deny under category
                        // 3 even though it was already granted before the request.
                        if (activity != null) {
                            // check camera result
                            if (!(PermissionUtils.hasPermissions(activity, PermissionGroups.cameraPermissions2)
                                    && (dialogType == 3 ||
                                    dialogType == 2))) {
                                PermissionLogger.logRequestResult(3, false);
                            } else {
                                PermissionLogger.logRequestResult(3, true);
                            }
                            // check microphone result
                            if (!(PermissionUtils.hasPermissions(activity, PermissionGroups.micPermissions)
                                    && (dialogType == 4
                                    || dialogType == 2))) {
                                PermissionLogger.logRequestResult(4, false);
                            } else {
                                PermissionLogger.logRequestResult(4, true);
                            }
                        }
                    }

                    @Override
                    public void onDenied(List<String> perms) {
                        // The toast is shown before the activity null check. The result logging
                        // that follows is the same as in onGranted.
                        ToastUtils.show(activity, R.string.xiaoying_str_cam_cannot_connect_camera_tip,
                                Toast.LENGTH_SHORT);

                        if (activity != null) {
                            // check camera result
                            if (!(PermissionUtils.hasPermissions(activity, PermissionGroups.cameraPermissions2)
                                    && (dialogType == 3 ||
                                    dialogType == 2))) {
                                PermissionLogger.logRequestResult(3, false);
                            } else {
                                PermissionLogger.logRequestResult(3, true);
                            }
                            // check microphone result
                            if (!(PermissionUtils.hasPermissions(activity, PermissionGroups.micPermissions)
                                    && (dialogType == 4
                                    || dialogType == 2))) {
                                PermissionLogger.logRequestResult(4, false);
                            } else {
                                PermissionLogger.logRequestResult(4, true);
                            }
                        }
                    }
                };
                // Runs only after the callback assignment above, so the request carries the
                // callback it will report to.
                request.request();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }
}
