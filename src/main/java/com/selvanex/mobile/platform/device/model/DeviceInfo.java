package com.selvanex.mobile.platform.device.model;

/**
 * The registered device: its id (from the fingerprint) and its device user id.
 */
public class DeviceInfo {
    public String deviceId;
    public String duid;
    public String countryCode;
    public String zoneCode;
}
