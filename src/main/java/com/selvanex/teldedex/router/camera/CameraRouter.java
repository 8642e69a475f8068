/*
 * Both forms start the camera route for a result with the given request code, so the outcome
 * returns to the activity's onActivityResult. One form passes a CameraIntentInfo and an effect
 * Parcelable; the other passes a new-project flag and an optional parameter map.
 */
package com.selvanex.teldedex.router.camera;

import android.app.Activity;
import android.os.Parcelable;

import com.alibaba.android.arouter.facade.Postcard;
import com.selvanex.teldedex.router.BaseRouter;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Opens the in-app camera.
 */
public class CameraRouter extends BaseRouter {
    public static final String URL_CAMERA = "/camera/entry";

    public static void launchCameraForResult(Activity activity, CameraIntentInfo info, Parcelable effectInfo, int requestCode) {
        getRouterBuilder(URL_CAMERA)
                .withParcelable("intent_key_camera_info", info)
                .withParcelable("intent_key_camera_effect", effectInfo)
                .navigation(activity, requestCode);
    }

    public static void launchCameraForResult(Activity activity, boolean newPrj, HashMap<String, Object> params, int requestCode) {
        Postcard postcard = getRouterBuilder(URL_CAMERA).withBoolean("intent_key_camera_new_prj", newPrj);
        // A null map adds no extra, so the camera sees the key as absent.
        if (params != null) {
            postcard.withSerializable("intent_key_camera_params", (Serializable) params);
        }
        postcard.navigation(activity, requestCode);
    }
}
