/*
 * Writes each message to the Android log under the fixed tag DebugLog. String.valueOf turns a null
 * message into the text null.
 */
package unnamed;

import android.util.Log;

/**
 * Debug messages of the community screens.
 */
public final class DebugLog {
    private static final String TAG = "DebugLog";

    private DebugLog() {
    }

    public static void d(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void i(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    /**
     * Same as d, at debug priority; print below is the same again.
     */
    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void print(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}
