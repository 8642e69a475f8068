/*
 * Static helpers that check runtime permissions, list the ones not granted, create an
 * activity-hosted PermissionRequest and open the app's settings page. hasPermissions is the
 * stricter check: besides the package-manager grant, it asks AppOpsManager whether the matching
 * app op is allowed. getDeniedPermissions, which PermissionRequest.request uses, looks only at the
 * grant state.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.AppOpsManagerCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public final class PermissionUtils {

    /**
     * 判断是否有某项权限
     *
     * @param context ctx
     * @param perms   权限
     * @return 是否拥有全部权限
     */
    public static boolean hasPermissions(Context context, String... perms) {
        if (isPreMarshmallow() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        // Returns false at the first permission that is missing; an empty list returns true.
        for (String perm : perms) {
            // From API 29 this permission is skipped, so it can never make the result false there.
            if (perm.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) && Build.VERSION.SDK_INT >= 29) {
                continue;
            }
            if (ContextCompat.checkSelfPermission(context, perm) == PackageManager.PERMISSION_DENIED) {
                return false;
            }
            // permissionToOp gives no op for a permission that has no app op, and such a
            // permission is decided by the grant check alone.
            String op = AppOpsManagerCompat.permissionToOp(perm);
            if (!TextUtils.isEmpty(op)) {
                String pk = context.getPackageName();
                int noteProxyResult = Build.VERSION.SDK_INT >= 23
                        ? context.getSystemService(AppOpsManager.class).noteProxyOp(op, pk) : 1;
                // A granted permission whose app op is not MODE_ALLOWED still counts as missing.
                if (noteProxyResult != AppOpsManager.MODE_ALLOWED) {
                    return false;
                }
            }
        }
        return true;
    }

    static String[] getDeniedPermissions(Context context, String... perms) {
        // Keeps the input order; for example, {CAMERA, RECORD_AUDIO} with only CAMERA granted
        // gives {RECORD_AUDIO}.
        List<String> requestList = new ArrayList<>(1);
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                requestList.add(perm);
            }
        }
        return requestList.toArray(new String[requestList.size()]);
    }

    /**
     * @return 小于 android M
     */
    public static boolean isPreMarshmallow() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }

    /** A request hosted by the activity; set its permissions and callback, then call request(). */
    public static PermissionRequest newRequest(Activity activity) {
        return new PermissionRequest(new ActivityHost(activity));
    }

    /** Opens this app's page in the system settings, where its permissions are changed. */
    public static void startAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
        // Starting an activity from a non-Activity context requires NEW_TASK, so the flag is added
        // only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Same behaviour as startAppSettings.
     */
    public static void startSettings(Context context) {
        startAppSettings(context);
    }
}
