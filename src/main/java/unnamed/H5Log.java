package unnamed;

import android.util.Log;

/**
 * Log of the hybrid page framework. warn and error name the calling method.
 */
public final class H5Log {
    private static final String TAG = "H5";

    private H5Log() {
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void warn() {
        Log.w(TAG, "warning at " + caller());
    }

    public static void error() {
        Log.e(TAG, "error at " + caller());
    }

    private static String caller() {
        StackTraceElement[] trace = new Throwable().getStackTrace();
        return trace.length > 2 ? trace[2].toString() : "";
    }
}
