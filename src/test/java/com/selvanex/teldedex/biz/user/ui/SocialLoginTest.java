package com.selvanex.teldedex.biz.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selvanex.teldedex.AppTestBase;
import com.selvanex.teldedex.router.LoginRouter;
import com.selvanex.teldedex.router.user.UserServiceProxy;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import unnamed.ClickThrottle;
import unnamed.InstagramLoginActivity;

/** J1: the login page's Google button signs in through Google's sign-in and then the app's server; Facebook's and Instagram's reach their sign-ins. */
@RunWith(RobolectricTestRunner.class)
public class SocialLoginTest extends AppTestBase {

    /** The click throttle's last click is static: a click of an earlier test in this JVM would hold back this one's. */
    @Before
    public void freshClickThrottle() {
        ReflectionHelpers.setStaticField(ClickThrottle.class, "lastClickTime", 0L);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The login page as the router opens it, shown in its window. */
    private static SettingBindAccountV6Activity openLoginPage() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LoginRouter.startSettingBindAccountActivity(host);
        SettingBindAccountV6Activity login = Robolectric.buildActivity(SettingBindAccountV6Activity.class, nextStarted(host)).setup().visible().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return login;
    }

    /** The terms line's second link is the user agreement: it reads so and opens the agreement page. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void theAgreementLinkOpensTheUserAgreement() throws Exception {
        SettingBindAccountV6Activity login = openLoginPage();
        android.widget.TextView terms = login.findViewById(com.selvanex.teldedex.R.id.text_terms_and_privacy);
        assertDrawn(terms);
        String agreement = login.getString(com.selvanex.teldedex.R.string.xiaoying_str_setting_about_privacy_text4);
        assertTrue(terms.getText().toString(), terms.getText().toString().endsWith("&" + agreement));
        // a finger on the middle of the link's text
        android.text.Layout layout = terms.getLayout();
        int at = terms.getText().toString().lastIndexOf(agreement) + agreement.length() / 2;
        int line = layout.getLineForOffset(at);
        int[] xy = new int[2];
        terms.getLocationInWindow(xy);
        float x = xy[0] + terms.getTotalPaddingLeft() + layout.getPrimaryHorizontal(at);
        float y = xy[1] + terms.getTotalPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        android.view.View root = terms.getRootView();
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        Intent page = nextStarted(login);
        assertNotNull(page);
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").endsWith("/User_Agreement.html"));
    }

    /** In India the terms line reads "... agree to our User Agreement&Privacy Policy", a space before the first link. */
    @Test
    @Config(qualifiers = "en-rIN-w411dp-h891dp-xxhdpi")
    public void inIndiaTheTermsLineHasASpaceBeforeItsLink() throws Exception {
        // the country is resolved once a process: this start resolves it from its own locale, and the next one afresh
        ReflectionHelpers.setField(com.selvanex.teldedex.common.model.AppStateModel.getInstance(), "countryZoneMgr", null);
        try {
            SettingBindAccountV6Activity login = openLoginPage();
            android.widget.TextView terms = login.findViewById(com.selvanex.teldedex.R.id.text_terms_and_privacy);
            assertDrawn(terms);
            String agreement = login.getString(com.selvanex.teldedex.R.string.xiaoying_str_setting_about_privacy_text4);
            assertTrue(terms.getText().toString(), terms.getText().toString().contains(" " + agreement + "&"));
        } finally {
            ReflectionHelpers.setField(com.selvanex.teldedex.common.model.AppStateModel.getInstance(), "countryZoneMgr", null);
        }
    }

    @Test
    public void googleButtonSignsIn() throws Exception {
        UserServiceProxy.logout(RuntimeEnvironment.getApplication());
        // a device with Google Play services (the login page offers Google only there)
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(playServices);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LoginRouter.startSettingBindAccountActivity(host);
        Intent started = nextStarted(host);
        assertNotNull(started);
        SettingBindAccountV6Activity login = Robolectric.buildActivity(SettingBindAccountV6Activity.class, started).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        int logins = SERVER.records("api/rest/u/accountLogin").size();

        // Facebook and Instagram reach their sign-ins, which sign nobody in here
        login.getWindow().getDecorView().findViewWithTag(28).performClick();
        assertEquals("Facebook sign-in is not available", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        login.getWindow().getDecorView().findViewWithTag(31).performClick();
        ShadowActivity.IntentForResult page = shadowOf(login).getNextStartedActivityForResult();
        InstagramLoginActivity instagram = Robolectric.buildActivity(InstagramLoginActivity.class, page.intent).setup().get();
        shadowOf(login).receiveResult(page.intent, shadowOf(instagram).getResultCode(), shadowOf(instagram).getResultIntent());
        assertEquals("Instagram sign-in is not available", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        login.getWindow().getDecorView().findViewWithTag(25).performClick();

        await(UserServiceProxy::isLogin);
        List<JsonElement> sent = SERVER.records("api/rest/u/accountLogin");
        assertEquals(logins + 1, sent.size());
        JsonObject google = sent.get(sent.size() - 1).getAsJsonObject();
        assertEquals("25", google.get("accountType").getAsString());
    }
}
