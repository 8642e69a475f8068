/*
 * Passes each call straight to the AndroidX compat helpers, which handle older API levels
 * themselves.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Runtime permission calls that work on every API level.
 */
public final class PermissionHelper {

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public static boolean shouldShowRationale(Activity activity, String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    public static int checkPermission(Context context, String permission) {
        // Gives PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED, not a boolean.
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
