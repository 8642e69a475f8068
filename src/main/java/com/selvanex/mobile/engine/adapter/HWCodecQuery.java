package com.selvanex.mobile.engine.adapter;

import android.os.Build;

import teldedex.engine.base.IQHWCodecQuery;

/** Tells the engine whether to use the hardware codecs, and which GPU the device has. */
public class HWCodecQuery implements IQHWCodecQuery {
    private static volatile boolean hardwareAcceleration = true;

    public static boolean setHardwareAcceleration(boolean enable) {
        boolean old = hardwareAcceleration;
        hardwareAcceleration = enable;
        return old;
    }

    public static boolean isHardwareAcceleration() {
        return hardwareAcceleration;
    }

    /** The SoC the device reports. */
    public static String getGpuType() {
        return Build.HARDWARE;
    }
}
