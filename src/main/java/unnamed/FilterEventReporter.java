package unnamed;

import android.util.Log;

/**
 * Usage statistics of the special filters: which filter was applied, from which package, and
 * whether to the current clip only.
 */
public final class FilterEventReporter {
    private FilterEventReporter() {
    }

    public static void reportApply(String title, String ttid, String packageTitle, boolean currentClip) {
        Log.d("FilterEvent", "apply " + title + " ttid=" + ttid + " package=" + packageTitle + " currentClip=" + currentClip);
    }
}
