package unnamed;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Hides or shows the status bar of an activity for full-screen playback.
 */
public final class FullScreenHelper {
    private FullScreenHelper() {
    }

    public static void setFullScreen(boolean fullScreen, Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        if (fullScreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
