/*
 * Every call looks the service up again through service(). Without the service, deviceLogin does
 * nothing and the getters return null. getDuid and getDeviceToken each read one field of the
 * DeviceUserInfo returned at that moment.
 */
package com.selvanex.teldedex.router.app.device;

import com.selvanex.teldedex.router.BizServiceManager;

/**
 * Static front of IDeviceUserService (the device's anonymous account).
 */
public class DeviceUserProxy {

    private static IDeviceUserService service() {
        return BizServiceManager.getService(IDeviceUserService.class);
    }

    public static void deviceLogin(DeviceLoginCallback callback) {
        IDeviceUserService service = service();
        // Without a service the callback is never invoked, so callers must not wait on it.
        if (service != null) {
            service.deviceLogin(callback);
        }
    }

    public static DeviceUserInfo getDeviceUserInfo() {
        IDeviceUserService service = service();
        return service != null ? service.getDeviceUserInfo() : null;
    }

    /**
     * Null both when the service is absent and when it returns no info.
     */
    public static String getDuid() {
        DeviceUserInfo info = getDeviceUserInfo();
        return info != null ? info.duid : null;
    }

    public static String getDeviceToken() {
        DeviceUserInfo info = getDeviceUserInfo();
        return info != null ? info.token : null;
    }
}
