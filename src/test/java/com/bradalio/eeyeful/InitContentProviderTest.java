package com.bradalio.eeyeful;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.selvanex.teldedex.AppTestBase;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ConfigHolder;
import unnamed.ScreenUtils3;
import unnamed.UserSession;

/** L8: the manifest's init provider publishes the app context and the store's settings before the store runs. */
@RunWith(RobolectricTestRunner.class)
public class InitContentProviderTest extends AppTestBase {

    @Test
    public void theManifestProviderPublishesTheContextAndTheStoreSettings() throws Exception {
        Application app = RuntimeEnvironment.getApplication(); // its manifest providers created as the process starts (AppTestBase)
        assertSame(app, ScreenUtils3.INSTANCE.getApplication());
        assertEquals(Locale.getDefault().getCountry(), ConfigHolder.getConfig().countryCode);
        assertEquals(Locale.getDefault().toString(), ConfigHolder.getConfig().language);
        // The store's pay flow sends its requests to this app's server.
        assertEquals(SERVER.baseUrl().replaceAll("/$", ""), UserSession.resolveZone("us"));
    }
}
