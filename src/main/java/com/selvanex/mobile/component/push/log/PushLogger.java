/*
 * Writes verbose and error lines under one tag; String.valueOf turns a null message into the text
 * null instead of failing.
 */
package com.selvanex.mobile.component.push.log;

import android.util.Log;

/**
 * Log lines of the push component.
 */
public final class PushLogger {
    private static final String TAG = "Push";

    public static void v(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
