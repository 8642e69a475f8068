package com.selvanex.teldedex.router.app.device;

/**
 * Told when the device login state changes.
 */
public interface DeviceLoginObserver {
    void onChange(int state);
}
