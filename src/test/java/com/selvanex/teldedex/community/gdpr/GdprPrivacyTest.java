/*
 * Checks the privacy terms screen reached through the video router. The agree button stays hidden
 * until the web view reports its page finished, an answer sets the activity result and writes
 * preference flags, and with no active network the web view is pointed at a bundled HTML asset
 * chosen by locale. Both tests open the screen through a shared helper that waits on the main
 * looper for the routed start.
 */
package com.selvanex.teldedex.community.gdpr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;

import com.selvanex.teldedex.AppTestBase;
import com.selvanex.teldedex.R;
import com.selvanex.teldedex.common.model.AppStateModel;
import com.selvanex.teldedex.router.VideoRouter;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowLooper;

import unnamed.PrefsManager;
import unnamed.PrivacyHelper;

/** J11: the privacy terms page offers agree/disagree only once its page has loaded, and keeps the answer; offline it shows the app's own copy. */
@RunWith(RobolectricTestRunner.class)
public class GdprPrivacyTest extends AppTestBase {

    /**
     * Routes to the screen in non-setting mode, then idles the main looper and checks for a
     * started intent up to 100 times; the test fails if none appears, otherwise the intent is
     * replayed into a real activity.
     */
    private static GdprPrivacyActivity open(Activity host) throws InterruptedException {
        VideoRouter.getRouterBuilder("/VideoCommunity/GdprPrivacyActivity/entry")
                .withBoolean("intent_key_setting_mode", false).navigation(host);
        Intent started = null;
        for (int i = 0; i < 100 && started == null; i++) {
            ShadowLooper.idleMainLooper();
            started = nextStarted(host);
        }
        assertNotNull(started);
        return Robolectric.buildActivity(GdprPrivacyActivity.class, started).setup().get();
    }

    @Test
    public void answerComesAfterThePageAndIsKept() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GdprPrivacyActivity terms = open(host);
        View agree = terms.findViewById(R.id.gdpr_privacy_agree);
        // Before the page has loaded no answer can be given.
        assertEquals(View.GONE, agree.getVisibility());

        // the web view (the page host) reports the page as loaded
        WebView web = terms.findViewById(R.id.gdpr_webview);
        // Calls the web view client's finish callback directly, since Robolectric loads no real
        // page.
        shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, agree.getVisibility());

        agree.performClick();
        // Agreeing finishes the screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(terms).getResultCode());
        // The default here is false, so a true proves each flag was written.
        assertTrue(PrefsManager.getInstance().getBoolean(PrivacyHelper.KEY_PRIVACY_ANSWERED, false));
        assertTrue(PrefsManager.getInstance().getBoolean(AppStateModel.KEY_GDPR_AGREE, false));

        // offline, the page is the app's own copy of the terms
        ConnectivityManager connectivity = (ConnectivityManager) terms.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see itself offline for the next open.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        GdprPrivacyActivity again = open(host);
        WebView web2 = again.findViewById(R.id.gdpr_webview);
        String bundled = shadowOf(web2).getLastLoadedUrl();
        // Opened again offline, the web view was given the bundled copy.
        assertEquals("file:///android_asset/GDPR.html", bundled);
        // Strips the asset URL prefix to get the asset name, then checks that the file exists and
        // holds HTML, so the URL points at a real asset.
        try (InputStream page = again.getAssets().open(bundled.substring("file:///android_asset/".length()))) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("<html"));
        }
        shadowOf(web2).getWebViewClient().onPageFinished(web2, web2.getUrl());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Disagree is pressed only after the page-finished callback, as with agree.
        again.findViewById(R.id.gdpr_privacy_disagree).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(again).getResultCode());
        // The default here is true, so the assertion passes only if a false was stored over the
        // earlier agree.
        assertFalse(PrefsManager.getInstance().getBoolean(AppStateModel.KEY_GDPR_AGREE, true));
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void offlineInChinaTheRegionsOwnCopyShows() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ConnectivityManager connectivity = (ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Offline before the screen opens, under the zh-rCN locale.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        GdprPrivacyActivity terms = open(host);
        String bundled = shadowOf((WebView) terms.findViewById(R.id.gdpr_webview)).getLastLoadedUrl();
        // The China locale gets its own asset, GDPR_CN.html, instead of GDPR.html.
        assertEquals("file:///android_asset/GDPR_CN.html", bundled);
        try (InputStream page = terms.getAssets().open(bundled.substring("file:///android_asset/".length()))) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("<html"));
        }
        // the country is resolved once a process; the next test is a new start in its own locale
        ReflectionHelpers.setField(AppStateModel.getInstance(), "countryZoneMgr", null);
    }
}
