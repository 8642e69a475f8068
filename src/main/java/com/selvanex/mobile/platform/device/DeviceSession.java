package com.selvanex.mobile.platform.device;

import unnamed.DebugLogger;

/**
 * The device's login session.
 */
public final class DeviceSession {
    private DeviceSession() {
    }

    /**
     * A device login starts over an existing device user.
     */
    public static void onRelogin() {
        DebugLogger.log("_DeviceUserManager relogin over the stored device user");
    }
}
