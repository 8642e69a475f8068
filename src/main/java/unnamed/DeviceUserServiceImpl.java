package unnamed;

import android.content.Context;

import com.selvanex.teldedex.router.app.device.DeviceLoginCallback;
import com.selvanex.teldedex.router.app.device.DeviceLoginObserver;
import com.selvanex.teldedex.router.app.device.DeviceUserInfo;
import com.selvanex.teldedex.router.app.device.IDeviceUserService;

import io.reactivex.functions.BiConsumer;
import io.reactivex.schedulers.Schedulers;

/**
 * The device's anonymous account for the other modules (DeviceUserProxy), kept by
 * DeviceLoginManager. The first use logs the device in and re-logs it in whenever the network
 * comes back.
 */
public class DeviceUserServiceImpl implements IDeviceUserService {
    @Override
    public void init(Context context) {
        NetworkChangeReceiver.register(context.getApplicationContext());
        DeviceLoginManager.getInstance().login(null);
    }

    @Override
    public DeviceUserInfo getDeviceUserInfo() {
        return DeviceLoginManager.getInstance().userStore.getUserInfo();
    }

    @Override
    public void deviceLogin(DeviceLoginCallback callback) {
        DeviceLoginManager.getInstance().login(callback);
    }

    @Override
    public String getOpenDUID() {
        DeviceUserInfo info = getDeviceUserInfo();
        return info != null ? info.duid : null;
    }

    /**
     * Deletes the device's account on the server, then forgets it here.
     */
    @Override
    public void deactivate() {
        DeviceApiClient.getDeviceApi().flatMap(new DeleteDeviceFunction()).subscribeOn(Schedulers.io())
                .subscribe(new BiConsumer() {
                    @Override
                    public void accept(Object result, Object error) {
                        DeviceLoginManager.getInstance().userStore.clear();
                    }
                });
    }

    @Override
    public void registerObserver(DeviceLoginObserver callback) {
        DeviceLoginManager.getInstance().addObserver(callback);
    }
}
