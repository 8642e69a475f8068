// Stand-in for the ironSource mediation SDK: no ad network is reached, so interstitials never become available.

package com.ironsource.mediationsdk;

import android.content.Context;

public class SdkInitializer {
    private static boolean initialized;

    public static void initialize(Context context) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
