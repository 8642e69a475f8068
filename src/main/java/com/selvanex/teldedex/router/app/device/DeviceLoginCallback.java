package com.selvanex.teldedex.router.app.device;

/**
 * Told when a device login has finished.
 */
public interface DeviceLoginCallback {
    void onResult();
}
