/*
 * Contract for an ARouter provider covering device-based login through a callback, observer
 * registration, user info, an id string and deactivation.
 */
package com.selvanex.teldedex.router.app.device;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IDeviceUserService extends IProvider {
    String SERVICE_NAME = "/app/IDeviceUserService";
    DeviceUserInfo getDeviceUserInfo();
    void deviceLogin(DeviceLoginCallback callback);
    String getOpenDUID();
    void deactivate();
    void registerObserver(DeviceLoginObserver callback);
}
