/*
 * Adds or clears the keep-screen-on flag on an activity's window, so the display stays lit while
 * the flag is set; a null activity or window turns the call into a no-op.
 */
package unnamed;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Keeps the screen on while a video plays.
 */
public final class KeepScreenOnUtils {
    private KeepScreenOnUtils() {
    }

    public static void setKeepScreenOn(boolean on, Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        if (on) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
