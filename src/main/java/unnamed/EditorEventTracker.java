package unnamed;

import android.util.Log;

/**
 * Usage statistics of the editor: the range an edit was applied to, and draft saves.
 */
public final class EditorEventTracker {
    private static final String TAG = "EditorEvent";

    private EditorEventTracker() {
    }

    public static void trackApplyRange(String function, boolean allClips) {
        Log.d(TAG, function + " applied to " + (allClips ? "all clips" : "current clip"));
    }

    public static void trackDraftSave(String ttid, String from, String button) {
        Log.d(TAG, "draft saved ttid=" + ttid + " from=" + from + " by " + button);
    }
}
