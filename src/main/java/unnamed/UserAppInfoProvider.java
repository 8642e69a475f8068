package unnamed;

import com.selvanex.teldedex.router.app.device.DeviceUserProxy;
import com.selvanex.teldedex.router.user.UserServiceProxy;

/**
 * The signed requests' user and device values: the signed-in user's id and token, and the device
 * user id; null while there is none.
 */
final class UserAppInfoProvider implements AppInfoProvider {
    @Override
    public String getAccessToken() {
        return UserServiceProxy.getUserToken();
    }

    @Override
    public String getUserId() {
        return UserServiceProxy.getUserId();
    }

    @Override
    public String getSessionId() {
        return null;
    }

    @Override
    public String getAppId() {
        return AppKeyProvider.getInstance().appId;
    }

    @Override
    public String getDeviceId() {
        return DeviceUserProxy.getDuid();
    }
}
