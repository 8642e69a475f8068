/*
 * Runs as the device-login callback after a zone switch, and each result re-runs the manager's
 * account login.
 */
package unnamed;

import com.selvanex.teldedex.router.app.device.DeviceLoginCallback;

final class DeviceLoginRetry implements DeviceLoginCallback {
    final SnsServerLoginManager manager;

    @Override
    public final void onResult() {
        this.manager.loginAccount();
    }

    DeviceLoginRetry(SnsServerLoginManager manager) {
        this.manager = manager;
    }
}
