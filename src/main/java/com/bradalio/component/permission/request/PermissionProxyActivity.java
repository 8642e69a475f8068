/*
 * Asks the system for runtime permissions, or opens this package's write-settings or
 * overlay-settings page, and then finishes. A caller stores a callback through the static setter
 * and then launches the activity with the permission array and mode extras. onCreate picks the
 * route. onRequestPermissionsResult sorts the grant results and reports one outcome to the
 * callback. The callback is cleared after each report, so a stale one is never reused.
 * rationaleShown belongs to each instance: checkRationale fills it before the request, and it is
 * read again when the results arrive.
 */
package com.bradalio.component.permission.request;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.PermissionUtils;

import com.bradalio.component.permission.R;

public class PermissionProxyActivity extends Activity {

    /**
     * Static so it survives the gap between the caller's setListener call and this activity's
     * creation; every path that reports an outcome sets it back to null.
     */
    private static PermissionCallback listener;
    private static PermissionMarker pendingRequest;
    /**
     * Remembers whether any requested permission wanted a rationale when onCreate checked, so a
     * later denial can be classified without asking again.
     */
    private boolean rationaleShown = false;

    interface PermissionMarker {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (pendingRequest != null) {
            if (requestCode == 2048) {
                if (Build.VERSION.SDK_INT >= 23 && !PermissionUtils.isPreMarshmallow()) {
                    Settings.canDrawOverlays(this);
                }
            } else if (requestCode == 1024 && Build.VERSION.SDK_INT >= 23 && !PermissionUtils.isPreMarshmallow()) {
                Settings.System.canWrite(this);
            }
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        String[] permissions = getIntent().getStringArrayExtra("KEY_INPUT_PERMISSIONS");
        int mode = getIntent().getIntExtra("KEY_MODE_TYPE", 0);
        // Modes 3 and 4 open a system settings page for this package and ignore both the
        // permission array and the callback; the page's return arrives in onActivityResult.
        if (mode == 3) {
            startActivityForResult(new Intent("android.settings.action.MANAGE_WRITE_SETTINGS", Uri.parse("package:" + getPackageName())), 1024);
            return;
        } else if (mode == 4) {
            startActivityForResult(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + getPackageName())), 2048);
            return;
        } else if (permissions == null || listener == null) {
            listener = null;
            finish();
            return;
        } else {
            boolean checkRationale = checkRationale(Arrays.asList(permissions));
            // In mode 1 a pending rationale ends the flow before any system dialog appears: the
            // callback gets onRationaleShown and no request is made. finish runs first, but the
            // static callback is still set when it is invoked.
            if (mode == 1 && checkRationale) {
                finish();
                listener.onRationaleShown();
                listener = null;
                return;
            }
            // Request code 1 is not checked in onRequestPermissionsResult, which handles whatever
            // result it receives.
            requestPermissions(permissions, 1);
        }
    }

    public static void setListener(PermissionCallback requestPermissionCallback) {
        listener = requestPermissionCallback;
    }

    /**
     * Stops at the first permission that wants a rationale, so for permissions A and B where only
     * A does, it returns true after one query. The answer also overwrites rationaleShown.
     */
    private boolean checkRationale(List<String> list) {
        this.rationaleShown = false;
        for (String permission : list) {
            if (shouldShowRequestPermissionRationale(permission)) {
                this.rationaleShown = true;
                break;
            }
        }
        Log.d("vmsPermission", "shouldShowRequestPermissionRationale = " + this.rationaleShown);
        return this.rationaleShown;
    }

    /**
     * Every exit goes through here, so each close gets the same fade animations.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.viva_permission_activity_alpha, R.anim.viva_permission_activity_alpha_out);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (listener == null) {
            finish();
            return;
        }
        List<String> deniedPermissions = new ArrayList<>();
        for (int index = 0; index < permissions.length; index++) {
            // 0 is PERMISSION_GRANTED and any other value counts as denied; empty result arrays
            // mean the request was interrupted and are reported as a denial that may be retried.
            if (grantResults[index] != 0) {
                deniedPermissions.add(permissions[index]);
            }
        }
        // Checks run in order: empty arrays, then all granted, then a denial with a rationale
        // (from onCreate, or rechecked against only the denied ones), else a plain denial. For
        // example, results [0, -1] with no rationale either time lead to onPermissionDenied.
        if (permissions.length == 0) {
            listener.onSomePermissionsDenied(deniedPermissions);
        } else if (deniedPermissions.isEmpty()) {
            listener.onPermissionGranted();
        } else if (this.rationaleShown || checkRationale(deniedPermissions)) {
            listener.onSomePermissionsDenied(deniedPermissions);
        } else {
            listener.onPermissionDenied();
        }
        // Cleared before finishing, so a later launch without setListener closes at once in
        // onCreate.
        listener = null;
        finish();
    }

    public interface PermissionCallback {

        void onPermissionDenied();

        void onSomePermissionsDenied(List<String> list);

        void onPermissionGranted();

        void onRationaleShown();
    }
}
