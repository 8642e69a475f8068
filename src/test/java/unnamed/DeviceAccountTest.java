package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.selvanex.teldedex.AppTestBase;
import com.selvanex.teldedex.router.app.device.DeviceUserProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** J4: the app's start gets the device an anonymous account from the server, and keeps it. */
@RunWith(RobolectricTestRunner.class)
public class DeviceAccountTest extends AppTestBase {

    @Test
    public void appStartRegistersTheDeviceAndKeepsItsAccount() throws Exception {
        for (int i = 0; i < 200 && DeviceUserProxy.getDeviceToken() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        String token = DeviceUserProxy.getDeviceToken();
        assertNotNull(token);
        assertNotNull(DeviceUserProxy.getDuid());
        assertFalse(SERVER.records("api/rest/d/dg").isEmpty());

        // the account is kept: read back from the device store, not fetched again
        assertEquals(token, DeviceLoginManager.getInstance().userStore.getUserInfo().token);
    }
}
