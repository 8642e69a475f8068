/*
 * Reads the status bar height from the platform's own dimension resource, in pixels, and tells
 * whether the running system is KitKat or later.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

/**
 * The status bar's height, from the system's "status_bar_height" dimension.
 */
public final class StatusBarUtils {
    private StatusBarUtils() {
    }

    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when no such resource exists, so the height then falls back to
        // 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getHeight(Activity activity) {
        return getStatusBarHeight(activity);
    }

    public static boolean isTranslucentSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }
}
