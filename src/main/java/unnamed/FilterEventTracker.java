package unnamed;

import android.util.Log;

/**
 * Usage statistics of the filter board: pages entered and filters applied (with the package, the
 * range and, for colour filters, the strength).
 */
public final class FilterEventTracker {
    private static final String TAG = "FilterEvent";

    private FilterEventTracker() {
    }

    public static void trackPageEnter(String page) {
        Log.d(TAG, "enter " + page);
    }

    public static void trackFilterApplied(String title, String ttid, String packageTitle, boolean allClips) {
        Log.d(TAG, "filter " + title + " ttid=" + ttid + " package=" + packageTitle + " allClips=" + allClips);
    }

    public static void trackNormalFilterApplied(String title, String ttid, String packageTitle, boolean allClips, int level) {
        Log.d(TAG, "color filter " + title + " ttid=" + ttid + " package=" + packageTitle + " allClips=" + allClips + " level=" + level);
    }
}
