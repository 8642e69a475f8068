/*
 * Wraps android.util.Log with a default tag. Each call first checks DebugLogger.enabled, so that
 * switch silences all of these methods.
 */
package unnamed;

import android.util.Log;

/**
 * Tagged log. Messages go through DebugLogger's switch, so turning DebugLogger off silences both.
 */
public final class Logger {
    private static final String TAG = "VideoApp";

    public static void log(String msg) { log(TAG, msg); }
    /**
     * String.valueOf turns a null message into the text "null" before it reaches Log.
     */
    public static void log(String tag, String msg) { if (DebugLogger.enabled) Log.d(tag, String.valueOf(msg)); }
    public static void d(String tag, String msg) { log(tag, msg); }
    public static void debug(String tag, String msg) { log(tag, msg); }
    public static void info(String tag, String msg) { if (DebugLogger.enabled) Log.i(tag, String.valueOf(msg)); }
    public static void error(String tag, String msg) { if (DebugLogger.enabled) Log.e(tag, String.valueOf(msg)); }
    public static void e(String tag, String msg) { error(tag, msg); }
    public static void e(String tag, String msg, Throwable t) { if (DebugLogger.enabled) Log.e(tag, String.valueOf(msg), t); }
}
