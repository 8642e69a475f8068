package com.selvanex.teldedex.router.app.device;

/**
 * The device's anonymous account (device login).
 */
public class DeviceUserInfo {
    public String deviceId;
    public String duid;
    public String token;
    public long validTime;
    public long expired;
    public String zoneCode;
}
