/*
 * Opens the camera screen only after two permission steps succeed in turn: camera and microphone
 * first, then storage. Each overload nests the storage request inside the first confirmation and
 * calls the camera router with request code -1 inside the second. Cancelling either step ends the
 * chain without opening the camera.
 */
package unnamed;

import android.app.Activity;
import android.os.Parcelable;

import com.selvanex.teldedex.router.camera.CameraIntentInfo;
import com.selvanex.teldedex.router.camera.CameraRouter;

import java.util.HashMap;

public final class CameraLauncher {

    public static void launchCamera(final Activity activity, final CameraIntentInfo info, final Parcelable effectInfo, final boolean finishActivity) {
        CameraAndMicPermission.requestCameraAndMic(activity, new ConfirmListener() {
            @Override
            public void onConfirm() {
                StoragePermission.requestStorage(activity, new ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        CameraRouter.launchCameraForResult(activity, info, effectInfo, -1);
                        // The calling activity is finished only when asked, and only after the
                        // camera has been started.
                        if (finishActivity && activity != null) {
                            activity.finish();
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            }

            @Override
            public void onCancel() {
            }
        });
    }

    public static void launchCamera(final Activity activity, final HashMap<String, Object> params) {
        CameraAndMicPermission.requestCameraAndMic(activity, new ConfirmListener() {
            @Override
            public void onConfirm() {
                StoragePermission.requestStorage(activity, new ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // The true flag and the raw parameter map go to the router's map-based
                        // overload.
                        CameraRouter.launchCameraForResult(activity, true, params, -1);
                        // A missing auto-close key counts as false; when the key is present, its
                        // value is read as a Boolean and decides whether the activity finishes.
                        if ((params.containsKey("key_todocode_param_auto_close")
                                ? ((Boolean) params.get("key_todocode_param_auto_close")).booleanValue() : false)
                                && activity != null) {
                            activity.finish();
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            }

            @Override
            public void onCancel() {
            }
        });
    }
}
