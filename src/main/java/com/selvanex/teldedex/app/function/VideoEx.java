/*
 * Loads the "videox" native library when the class is first initialized, using the application
 * context. It declares static native entry points and a Java helper that sends a finished file
 * path to ResultActivity.
 */
package com.selvanex.teldedex.app.function;

import android.content.Context;

import com.selvanex.teldedex.YuMeApplication;

import unnamed.NativeLoader;

public class VideoEx {
    static {
        // This static block runs before any native method of the class can be called, so all of
        // them depend on this load.
        NativeLoader.load(YuMeApplication.getAppContext(), "videox");
    }

    /** Shows a finished output file on the result page. */
    public static void openVideo(Context context, String path) {
        // Delegates to startResult, which drops a null context or empty path with a log line
        // instead of launching.
        ResultActivity.startResult(context, path);
    }

    public native static String th1();

    public native static String th2();

    public native static String th3();

    public native static String th4();


    public native static String dm1();

    public native static String dm2();

    public native static void s(Context context, String vipCode);

    public native static void a();

    public native static void c();

    public native static void e();

    public native static void f();

    public native static void t();


}
