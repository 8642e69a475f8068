package com.selvanex.mobile.platform.device.model;

import com.selvanex.mobile.platform.device.DeviceCallback;

/**
 * What a device registration is made with: where the device is, its fingerprint and who hears
 * the result.
 */
public class DeviceConfig {
    public String countryCode;
    public String zoneCode;
    public String fingerprint;
    public DeviceCallback callback;
}
