/*
 * Runs under the de-rDE locale qualifier and checks the GDPR consent round trip. It starts
 * MainActivity, confirms there is no agreement yet, shows HomeGdprConsentPopF and polls until home
 * starts GdprPrivacyActivity for result. It then builds that activity from the same intent,
 * finishes its page load by hand, taps agree, and checks the result code and the stored agreement.
 * Finally, a new pop must refuse to show and start nothing.
 */
package com.selvanex.teldedex.app.homepage.pop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.selvanex.teldedex.AppTestBase;
import com.selvanex.teldedex.MainActivity;
import com.selvanex.teldedex.common.model.AppStateModel;
import com.selvanex.teldedex.community.gdpr.GdprPrivacyActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/** In Europe the home GDPR pop opens the privacy page; agreeing there is kept and the pop stays away after. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "de-rDE")
public class GdprConsentPopTest extends AppTestBase {

    @Test
    public void europeanUserAgreesOnThePrivacyPageAndIsNotAskedAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Agreement state is read from the AppStateModel singleton, which the agree tap changes
        // later in the test.
        assertFalse(AppStateModel.getInstance().isGDPRAgree());

        HomeGdprConsentPopF pop = new HomeGdprConsentPopF();
        shadowOf(app).clearNextStartedActivities();
        assertTrue(pop.tryShow(home));
        // The poll runs up to 100 rounds of 50 ms of looper time and a 10 ms real sleep, about a
        // second of wall time.
        ShadowActivity.IntentForResult ask = null;
        for (int i = 0; i < 100 && ask == null; i++) { // the route runs through the app's interceptors first
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
            ask = shadowOf(home).getNextStartedActivityForResult();
        }
        assertEquals(GdprPrivacyActivity.class.getName(), ask.intent.getComponent().getClassName());
        // The request code and a false setting-mode flag are checked against what the pop sends.
        // The default of true makes a missing extra fail the check.
        assertEquals(9528, ask.requestCode);
        assertFalse(ask.intent.getBooleanExtra("intent_key_setting_mode", true));

        GdprPrivacyActivity privacy = Robolectric.buildActivity(GdprPrivacyActivity.class, ask.intent).setup().get();
        WebView page = privacy.findViewById(com.selvanex.teldedex.R.id.gdpr_webview);
        // onPageFinished is called by hand with the last loaded URL, since no page really loads in
        // the test, and the agree tap follows it.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        privacy.findViewById(com.selvanex.teldedex.R.id.gdpr_privacy_agree).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(privacy).getResultCode());
        assertTrue(privacy.isFinishing());
        assertTrue(AppStateModel.getInstance().isGDPRAgree());

        shadowOf(app).clearNextStartedActivities();
        // With the agreement stored, tryShow has to return false.
        assertFalse(new HomeGdprConsentPopF().tryShow(home));
        // Both looper time and a real sleep are given, so any delayed start would be queued before
        // the test asserts there is none.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(home).getNextStartedActivityForResult());
    }
}
