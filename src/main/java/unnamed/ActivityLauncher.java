package unnamed;

import android.app.Activity;

import com.selvanex.teldedex.router.editor.gallery.GalleryRouter;

/**
 * Opens the gallery to pick a video whose sound is extracted as music; source names the page it
 * was opened from.
 */
public final class ActivityLauncher {
    public static void launch(Activity activity, String source) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        DebugLogger.d("extract music from video, from " + source);
        GalleryRouter.getInstance().launchVideoExtract(activity, null);
    }
}
