/*
 * Checks how home's studio button behaves with a fake interstitial installed on the manager's
 * shared adSlot. The click shows the ad instead of opening the studio, and the studio opens once
 * home resumes after the ad. The fake counts its shows and reports ready only before the first
 * one. Pausing and resuming home plays the ad's closing, and the slot is cleared after the test.
 */
package com.selvanex.teldedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AdCloseListener;
import unnamed.AdSlot;
import unnamed.HomeInterstitialManager;

/** With a home interstitial ready, the studio button shows the ad first and opens the studio when the user is back. */
@RunWith(RobolectricTestRunner.class)
public class HomeInterstitialTest extends AppTestBase {

    /** The ad network's side: one loaded interstitial. */
    static class LoadedAd implements AdSlot {
        /**
         * Counts show calls. isReady turns false after the first, so any further show would still
         * be counted here.
         */
        int shown;

        @Override public boolean isLoading() { return false; }
        @Override public boolean isReady() { return shown == 0; }
        /**
         * Loading and the close listener do nothing, so home can learn that the ad closed only
         * through its own pause and resume.
         */
        @Override public void load(Activity activity) { }
        @Override public void setCloseListener(AdCloseListener listener) { }
        @Override public boolean show(Activity activity) { shown++; return true; }
    }

    @After
    public void noAd() {
        // The manager instance outlives the test, so clearing the slot keeps the fake from
        // reaching later tests.
        HomeInterstitialManager.instance.adSlot = null;
    }

    @Test
    public void studioOpensAfterTheInterstitialIsClosed() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        LoadedAd ad = new LoadedAd();
        HomeInterstitialManager.instance.adSlot = ad;
        // After this clear, the null check below means the click itself started no activity.
        shadowOf(app).clearNextStartedActivities();

        // The same click in HomeStartTest opens My Studio directly. Here it must show the ad once
        // and start nothing yet.
        c.get().findViewById(com.selvanex.mobile.core.monitor.R.id.normal).performClick();
        assertEquals(1, ad.shown);
        assertNull(shadowOf(app).getNextStartedActivity());

        c.pause().resume(); // the ad's screen closes
        assertEquals("com.solletor.videomakermaster.MyStudioActivity", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // A second pause and resume starts nothing more and does not show the ad again, so the
        // studio opens once for the one click.
        c.pause().resume();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(1, ad.shown);
    }
}
