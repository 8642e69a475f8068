/*
 * Loads the native videox library when the class is first used, and exposes a native init that
 * takes an activity and a version string.
 */
package com.selvanex.mobile;

import android.app.Activity;

import com.selvanex.teldedex.YuMeApplication;

import unnamed.LibraryLoader;

public class HK {
    static {
        LibraryLoader.loadLibrary(YuMeApplication.getInstance(), "videox");
    }
    public static native void init(Activity activity, String version);
}
