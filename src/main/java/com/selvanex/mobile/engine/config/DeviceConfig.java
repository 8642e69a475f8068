/*
 * Reads the screen density in dpi from the system display metrics.
 */
package com.selvanex.mobile.engine.config;

import android.content.res.Resources;

public class DeviceConfig {
    public static int getDeviceDensity() {
        return Resources.getSystem().getDisplayMetrics().densityDpi;
    }
}
