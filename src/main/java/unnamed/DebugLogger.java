/*
 * Sends every public method through write, which picks an Android log priority and tag and prints
 * only while enabled is true. Most methods log at debug priority under VideoApp. info, trace,
 * verbose, warn and error choose other priorities, and time logs at info priority under the tag
 * VideoApp-time.
 */
package unnamed;

import android.util.Log;

/**
 * Untagged debug log; every message goes out under one tag. Nothing is written while enabled is
 * false (the application turns it off at start).
 */
public final class DebugLogger {
    /**
     * Volatile, so a switch-off made on one thread is seen by logging calls on other threads.
     */
    public static volatile boolean enabled = true;
    private static final String TAG = "VideoApp";

    /**
     * A null tag falls back to VideoApp, and a null message is printed as the text null.
     */
    private static void write(int priority, String tag, String msg) {
        if (enabled) {
            Log.println(priority, tag == null ? TAG : tag, String.valueOf(msg));
        }
    }

    public static void log(String msg) { write(Log.DEBUG, TAG, msg); }
    public static void log(String tag, String msg) { write(Log.DEBUG, tag, msg); }
    public static void debug(String msg) { write(Log.DEBUG, TAG, msg); }
    public static void debug(String tag, String msg) { write(Log.DEBUG, tag, msg); }
    public static void d(String msg) { write(Log.DEBUG, TAG, msg); }
    public static void a(String msg) { write(Log.DEBUG, TAG, msg); }
    public static void c(String msg) { write(Log.DEBUG, TAG, msg); }
    public static void info(String msg) { write(Log.INFO, TAG, msg); }
    public static void trace(String msg) { write(Log.VERBOSE, TAG, msg); }
    public static void verbose(String msg) { write(Log.VERBOSE, TAG, msg); }
    public static void warn(String msg) { write(Log.WARN, TAG, msg); }
    public static void error(String msg) { write(Log.ERROR, TAG, msg); }
    public static void time(String msg) { write(Log.INFO, TAG + "-time", msg); }
}
