package unnamed;

import android.util.Log;

/** Log of the H5 bridge (tag "H5Bridge"). */
public final class BridgeLog {
    private static final String TAG = "H5Bridge";

    private BridgeLog() {
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void warn(String msg) {
        Log.w(TAG, msg);
    }

    /** Logs where a swallowed exception happened. */
    public static void logException() {
        Log.w(TAG, "exception", new Throwable());
    }
}
