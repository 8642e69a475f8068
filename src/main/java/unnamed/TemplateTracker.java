/*
 * Logs template download start, success and failure as info lines under one tag. Each method only
 * joins its arguments into a message, so null values print as "null".
 */
package unnamed;

import android.content.Context;
import android.util.Log;

/**
 * Records template downloads: start (id, size, address), success and failure (id, list, title).
 */
public final class TemplateTracker {

    private static final String TAG = "TemplateTracker";

    private TemplateTracker() {
    }

    public static void trackDownloadStart(String ttid, int size, String url) {
        Log.i(TAG, "download start " + ttid + " size=" + size + " url=" + url);
    }

    public static void trackDownloadSuccess(Context context, String ttid, String from, String title) {
        Log.i(TAG, "download success " + ttid + " from=" + from + " title=" + title);
    }

    public static void trackDownloadFailed(Context context, String ttid, String from, String title) {
        Log.i(TAG, "download failed " + ttid + " from=" + from + " title=" + title);
    }
}
