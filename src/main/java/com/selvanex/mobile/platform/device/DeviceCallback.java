package com.selvanex.mobile.platform.device;

import java.util.HashMap;

/**
 * Told about a device registration: events on the way and the result (1 the stored device, 2 a
 * newly registered one).
 */
public interface DeviceCallback {
    void onEvent(String event, HashMap<String, String> params);

    void onResult(int result);
}
