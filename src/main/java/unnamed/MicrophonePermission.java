/*
 * Asks for microphone access behind a rationale dialog and only builds and fires the system
 * request once the user taps allow. Unlike the other request helpers it takes no listener, so the
 * outcome is only logged. The onAllGranted path shows a settings dialog worded with code 4. It
 * does not check whether access is already held, so the rationale appears on every call with a
 * non-null activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.List;

public final class MicrophonePermission {

    public static void requestMicrophone(final Activity activity) {
        if (activity == null) {
            return;
        }

        // Code 5 picks the record wording in getRationaleMessage, while the title uses the
        // microphone name. The deny button's listener is empty.
        PermissionDialogs.showRationaleDialog(
                5, activity,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (activity != null) {

                                    // The request is created inside the click, so declining the
                                    // rationale creates nothing.
                                    final PermissionRequest request = PermissionUtils.newRequest(activity);
                                    request.permissions = PermissionGroups.micPermissions;
                                    request.callback = new PermissionCallback() {
                                        @Override
                                        public void onAllGranted() {
                                            if (activity != null) {
                                                // Code 4 instead of 5 gives the settings text the
                                                // shared camera-and-microphone template filled with
                                                // the microphone name, not the record wording. The
                                                // title is the same as before.
                                                PermissionDialogs.showSettingsDialog(4, activity,
                                                        new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                // Start the settings app to change permissions
                                                                PermissionUtils.startSettings((Context) activity);
                                                            }
                                                        },
                                                        new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                            }
                                                        });
                                            }
                                        }

                                        @Override
                                        public void onGranted(List<String> perms) {
                                            // The group is rechecked rather than trusting the
                                            // callback, so this logs allow or deny under category
                                            // 5 from the current state.
                                            if (activity != null)
                                                if (PermissionUtils.hasPermissions(activity,
                                                        PermissionGroups.micPermissions)) {

                                                    PermissionLogger.logRequestResult(5, true);
                                                } else {

                                                    PermissionLogger
                                                            .logRequestResult(5, false);
                                                }
                                        }

                                        @Override
                                        public void onDenied(List<String> perms) {
                                            // Same check as in onGranted: a denial still logs
                                            // allow if the microphone group ends up held.
                                            if (activity != null)
                                                if (PermissionUtils.hasPermissions(activity,
                                                        PermissionGroups.micPermissions)) {

                                                    PermissionLogger.logRequestResult(5, true);
                                                } else {

                                                    PermissionLogger
                                                            .logRequestResult(5, false);
                                                }
                                        }
                                    };
                                    request.request();
                                }
                            }
                        },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
    }
}
