package unnamed;

import android.content.Context;
import android.util.Log;

/**
 * Playback statistics of the video screen: when buffering ends and how often it buffered.
 */
public final class PlayStatistics {
    private static final String TAG = "PlayStatistics";

    private PlayStatistics() {
    }

    public static void reportBufferingEnd(Context context) {
        Log.d(TAG, "buffering end");
    }

    public static void reportStop(int bufferCount) {
        Log.d(TAG, "stop, buffered " + bufferCount + " times");
    }
}
