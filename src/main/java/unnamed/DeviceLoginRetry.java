package unnamed;

import com.selvanex.teldedex.router.app.device.DeviceLoginCallback;

/**
 * Calls loginAccount again once device login reports back.
 */
final class DeviceLoginRetry implements DeviceLoginCallback {
    final SnsLoginManager2 manager;

    @Override
    public final void onResult() {
        this.manager.loginAccount();
    }

    DeviceLoginRetry(SnsLoginManager2 manager) {
        this.manager = manager;
    }
}
