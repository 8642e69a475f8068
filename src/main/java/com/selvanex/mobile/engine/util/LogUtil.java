/*
 * Sends debug, error and info lines with the given tag straight to android.util.Log.
 */
package com.selvanex.mobile.engine.util;

import android.util.Log;

/** Engine log lines. */
public class LogUtil {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
