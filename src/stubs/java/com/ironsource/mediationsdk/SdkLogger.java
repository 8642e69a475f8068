// Stand-in for the ironSource mediation SDK: no ad network is reached, so interstitials never become available.

package com.ironsource.mediationsdk;

import android.util.Log;

public class SdkLogger {
    public enum Tag { API, ADAPTER_API, NATIVE, INTERNAL }

    public void log(Tag tag, String message, int level) {
        Log.println(level >= 3 ? Log.ERROR : Log.INFO, "ironSource", tag + ": " + message);
    }

    public void logException(Tag tag, String message, Throwable e) {
        Log.e("ironSource", tag + ": " + message, e);
    }
}
