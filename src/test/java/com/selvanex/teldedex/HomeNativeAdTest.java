/*
 * Installs two fake loaded native ads under NT_HOME and NT_EXIT in the shared registry, then
 * starts home. It checks that home's ad area renders the home ad and that the exit ad is loaded
 * once during start-up. It also checks that back shows a dialog rendering the exit ad, whose
 * button finishes home. The registry's earlier entries are saved before each test and written back
 * after it.
 */
package com.selvanex.teldedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.NativeAdRegistry;
import unnamed.NativeAdSlot;

/** Home's ads: loaded native ads show in home's ad area and in the exit dialog, whose button leaves the app. */
@RunWith(RobolectricTestRunner.class)
public class HomeNativeAdTest extends AppTestBase {

    /** The ad network's side: a native ad that has loaded. */
    static class LoadedNativeAd implements NativeAdSlot {
        /**
         * The text render puts into the ad area, which the test then searches for.
         */
        final String headline;
        int loads;

        LoadedNativeAd(String headline) { this.headline = headline; }
        @Override public boolean hasAd() { return true; }
        @Override public boolean isLoading() { return false; }
        /**
         * Counts load calls so the test can check how often home asked for this ad.
         */
        @Override public void load(Context context) { loads++; }
        /**
         * Replaces the group's content with one TextView holding the headline, so text() can find
         * the rendered ad by its text.
         */
        @Override public void render(ViewGroup group) {
            group.removeAllViews();
            TextView ad = new TextView(group.getContext());
            ad.setText(headline);
            group.addView(ad);
        }
        @Override public void destroy() { }
    }

    /**
     * Registry entries held before the fakes went in.
     */
    private final Map<String, NativeAdSlot> before = new HashMap<>();

    @Before
    public void adsHaveLoaded() {
        before.putAll(NativeAdRegistry.instance.nativeAds);
        NativeAdRegistry.instance.nativeAds.put("NT_HOME", new LoadedNativeAd("Home ad"));
        NativeAdRegistry.instance.nativeAds.put("NT_EXIT", new LoadedNativeAd("Exit ad"));
    }

    @After
    public void restore() {
        // Writes the saved entries back under their own keys.
        NativeAdRegistry.instance.nativeAds.putAll(before);
    }

    /**
     * Depth-first search for a TextView whose text equals s. Unlike AppTestBase.withText it
     * ignores visibility and size, so it proves only that the ad was rendered into the tree. The
     * visibility assertion covers the ad area itself.
     */
    private static TextView text(View v, String s) {
        if (v instanceof TextView && s.contentEquals(((TextView) v).getText())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = text(((ViewGroup) v).getChildAt(i), s);
                if (t != null) return t;
            }
        }
        return null;
    }

    @Test
    public void homeShowsItsAdAndBackShowsTheExitAdWhoseButtonLeaves() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Gives home's start-up posts time to load and render the ads.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        ViewGroup adArea = home.findViewById(com.selvanex.mobile.core.monitor.R.id.action_image);
        assertNotNull(text(adArea, "Home ad"));
        assertEquals(View.VISIBLE, adArea.getVisibility());
        // The exit ad is loaded exactly once while home starts, before any back press.
        assertEquals(1, ((LoadedNativeAd) NativeAdRegistry.instance.nativeAds.get("NT_EXIT")).loads);

        // Back does not leave at once: the dialog shows and home keeps running until the dialog's
        // button is clicked.
        home.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertNotNull(text(exit.getWindow().getDecorView(), "Exit ad"));
        assertFalse(home.isFinishing());
        // Clicking the dialog's button dismisses the dialog and finishes home.
        exit.findViewById(2131364585).performClick();
        assertFalse(exit.isShowing());
        assertTrue(home.isFinishing());
    }
}
