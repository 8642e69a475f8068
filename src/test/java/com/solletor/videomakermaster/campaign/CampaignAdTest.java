/*
 * Checks that a house-ad campaign set in the remote config is shown once the splash has finished,
 * and that its button opens the store. The test writes a two-campaign JSON list to the remote
 * config, then runs the campaign manager's init. It drives the splash past its policy accept and
 * builds the interstitial from the started intent. It then taps the button, backs out, and checks
 * that the splash moves on to home. The finally block blanks the config value so later tests see
 * no campaigns.
 */
package com.solletor.videomakermaster.campaign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.selvanex.teldedex.AppTestBase;
import com.selvanex.teldedex.MainActivity;
import com.solletor.videomakermaster.AppSplashActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppPrefs;
import unnamed.CampaignManager;
import unnamed.RemoteConfig;

/** A house-ad campaign from the remote config ("app_growth_config") is shown after the splash when no network ad fills. */
@RunWith(RobolectricTestRunner.class)
public class CampaignAdTest extends AppTestBase {

    @Test
    public void topPriorityCampaignShowsAfterTheSplashAndItsButtonOpensTheStore() {
        Application app = RuntimeEnvironment.getApplication();
        // Clears every stored preference so state saved by earlier tests can't change which
        // screens show.
        AppPrefs.getInstance(app).prefs.edit().clear().commit();
        // Priority 1 is expected to beat 5, so the lower number ranks first; banners point at the
        // test server, and only the first campaign sets a button text.
        RemoteConfig.getInstance().setValue("app_growth_config", "["
                + "{\"id\":\"com.example.later\",\"name\":\"Later\",\"priority\":5,\"banner_it\":\"" + SERVER.baseUrl() + "campaign/later.png\"},"
                + "{\"id\":\"com.example.first\",\"name\":\"First\",\"priority\":1,\"banner_it\":\"" + SERVER.baseUrl() + "campaign/first.png\","
                + "\"cta_style\":{\"text\":\"Get it\"}}]");
        try {
            // what the application runs at start once the remote config is in
            CampaignManager.init(app, "yume_cam");
            ActivityController<AppSplashActivity> splash = Robolectric.buildActivity(AppSplashActivity.class).setup();
            // Advances the main looper 15 s so the splash's timed steps run before the accept
            // button is clicked.
            ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
            splash.get().findViewById(com.selvanex.mobile.core.monitor.R.id.btn_accept_policy).performClick();
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            Intent ad = shadowOf(app).getNextStartedActivity();
            assertEquals(CampaignInsterstitialActivity.class.getName(), ad.getComponent().getClassName());

            CampaignInsterstitialActivity shown = Robolectric.buildActivity(CampaignInsterstitialActivity.class, ad).setup().get();
            android.widget.Button cta = shown.findViewById(com.bradalio.widgetlib.R.id.actions);
            assertEquals("Get it", cta.getText().toString());
            cta.performClick();
            Intent store = shadowOf(app).getNextStartedActivity();
            // The store address must carry the winning campaign's id followed by more query
            // parameters.
            assertTrue(store.getDataString(), store.getDataString().contains("details?id=com.example.first&"));
            shown.onBackPressed();
            assertTrue(shown.isFinishing());

            // back from the ad, the splash goes on to home
            splash.pause().resume();
            assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // Runs even on a failed assertion, so the campaigns never leak into other tests.
            RemoteConfig.getInstance().setValue("app_growth_config", "");
        }
    }
}
