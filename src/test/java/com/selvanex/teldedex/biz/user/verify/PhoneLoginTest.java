/*
 * Drives phone sign-in from the login page. The flow opens SettingBindAccountV6Activity via
 * LoginRouter, clicks the view tagged 3 to reach PhoneVerifyActivity, and optionally picks a
 * country code in CountryCodeSelectorAct. It then sends a code, reads it back from the stub
 * server's "sms" records, and presses next. Each activity is built from the intent its predecessor
 * started, read off that activity's shadow, and results are passed back by hand. Outcomes are
 * checked in UserServiceProxy and the last recorded accountLogin body, or, for a frozen account,
 * in the next intent the login page starts.
 */
package com.selvanex.teldedex.biz.user.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.selvanex.teldedex.AppTestBase;
import com.selvanex.teldedex.R;
import com.selvanex.teldedex.biz.user.ui.SettingBindAccountV6Activity;
import com.selvanex.teldedex.router.LoginRouter;
import com.selvanex.teldedex.router.user.UserServiceProxy;
import com.selvanex.teldedex.app.community.freeze.FreezeReasonPage;
import com.selvanex.stubserver.UserCenterEndpoints;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import unnamed.ClickThrottle;

import com.google.gson.JsonElement;

/** J2: log in with a phone number and the SMS code the server sent, from the login page's phone button. */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest extends AppTestBase {

    /** The click throttle's last click is static: a click of an earlier test in this JVM would hold back this one's. */
    @Before
    public void freshClickThrottle() {
        // The last click reset to 0 lets this test's first click through.
        ReflectionHelpers.setStaticField(ClickThrottle.class, "lastClickTime", 0L);
    }

    /**
     * Up to 200 rounds of idling the main looper and sleeping 50 ms; it fails the test if the
     * condition never becomes true.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Static, so calls in this class resolve here. It retries up to 200 times, idling and sleeping
     * 50 ms between tries, and asserts an intent was found.
     */
    protected static Intent nextStarted(Activity from) throws InterruptedException {
        Intent started = null;
        for (int i = 0; i < 200 && started == null; i++) {
            ShadowLooper.idleMainLooper();
            started = shadowOf(from).getNextStartedActivity();
            if (started == null) {
                Thread.sleep(50);
            }
        }
        assertNotNull(started);
        return started;
    }

    /** The login page, as LoginRouter opens it. */
    private static SettingBindAccountV6Activity loginPage() throws InterruptedException {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LoginRouter.startSettingBindAccountActivity(host);
        SettingBindAccountV6Activity login = Robolectric.buildActivity(SettingBindAccountV6Activity.class, nextStarted(host)).setup().get();
        // Two seconds of idling let the login page's posted start-up work finish before its
        // buttons are clicked.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return login;
    }

    /** The login page's phone button, the country (if one is picked), the number, the code the server sent to it, then next. */
    private static void phoneLogin(SettingBindAccountV6Activity login, String country, String phone) throws InterruptedException {
        login.getWindow().getDecorView().findViewWithTag(3).performClick();
        PhoneVerifyActivity verify = Robolectric.buildActivity(PhoneVerifyActivity.class, nextStarted(login)).setup().get();
        // With null, no picker is opened and the screen's default country code stays.
        if (country != null) {
            pickCountryCode(verify, country);
        }
        ((EditText) verify.findViewById(R.id.etPhone)).setText(phone);
        verify.findViewById(R.id.btnSendCode).performClick();
        // Matches the recipient by suffix, so a country prefix on the "to" field does not matter.
        await(() -> SERVER.records("sms").stream().anyMatch(r -> r.getAsJsonObject().get("to").getAsString().endsWith(phone)));
        // The send button counts down to the next resend and cannot be pressed meanwhile.
        TextView send = verify.findViewById(R.id.btnSendCode);
        // The text must contain a digit, the countdown value, while the button is disabled.
        await(() -> !send.isEnabled() && send.getText().toString().matches(".*\\d.*"));
        List<JsonElement> sms = SERVER.records("sms");
        ((EditText) verify.findViewById(R.id.etCode)).setText(sms.get(sms.size() - 1).getAsJsonObject().get("code").getAsString());
        verify.findViewById(R.id.btnNext).performClick();
    }

    /** The phone screen's country code: the picker, a search, a tap on the country's row; its result goes back to the phone screen. */
    private static void pickCountryCode(PhoneVerifyActivity verify, String country) throws InterruptedException {
        verify.findViewById(R.id.tvPhoneHint).performClick();
        // Tapping the phone hint opens the picker for a result; that intent is later used to
        // deliver the result by hand.
        Intent open = shadowOf(verify).getNextStartedActivityForResult().intent;
        CountryCodeSelectorAct picker = Robolectric.buildActivity(CountryCodeSelectorAct.class, open).setup().get();
        ((EditText) picker.findViewById(R.id.etEdit)).setText(country);
        RecyclerView list = picker.findViewById(R.id.recyclerView);
        // The search narrows the list to 2 items, and the country's row is taken to be the second.
        await(() -> list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        // The activity is not visible, so the list is measured and laid out by hand to create its
        // rows.
        list.layout(0, 0, 1080, 2000);
        View row = list.getChildAt(1);
        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart, at x 10 and 5 px below the row's top, land inside the row.
        // They go through onInterceptTouchEvent, where RecyclerView passes events to its item
        // touch listeners.
        list.onInterceptTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, row.getTop() + 5, 0));
        list.onInterceptTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, row.getTop() + 5, 0));
        assertTrue(picker.isFinishing());
        // Robolectric does not route the picker's result on its own, so it is handed to the phone
        // screen with the intent that opened the picker.
        shadowOf(verify).receiveResult(open, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        ShadowLooper.idleMainLooper();
        // The hint shows "+" and the picked code; for Japan the code is 81, so it reads "+81".
        assertEquals("+" + shadowOf(picker).getResultIntent().getIntExtra("result_data_country_code", 0),
                ((TextView) verify.findViewById(R.id.tvPhoneHint)).getText().toString());
    }

    @Test
    public void phoneNumberAndTheServersSmsCodeSignIn() throws Exception {
        SettingBindAccountV6Activity login = loginPage();
        String before = UserServiceProxy.getUserId();
        // Japan's code 81 ends up in the sent accountId as "+81+13800138000", and 48 is the phone
        // account type.
        phoneLogin(login, "Japan", "13800138000");
        await(() -> UserServiceProxy.isLogin() && !java.util.Objects.equals(before, UserServiceProxy.getUserId()));
        List<JsonElement> logins = SERVER.records("api/rest/u/accountLogin");
        JsonObject sentLogin = logins.get(logins.size() - 1).getAsJsonObject();
        assertEquals("48", sentLogin.get("accountType").getAsString());
        assertTrue(sentLogin.get("accountId").getAsString().endsWith("+81+13800138000"));
    }

    /** J12: a frozen account is not signed in; the login page opens the freeze reason page for it. */
    @Test
    public void aFrozenAccountGetsTheFreezeReasonPage() throws Exception {
        // The digest is the key the stub server files the user under, and FreezeReasonPage later
        // receives it.
        UserCenterEndpoints.User user = new UserCenterEndpoints.User();
        user.auid = 99001;
        user.digest = "f99001";
        user.nickname = "frozen";
        user.frozen = true;
        user.freezeReason = "spam";
        UserCenterEndpoints.Bind phone = new UserCenterEndpoints.Bind();
        phone.bindType = 2;
        // The bind sits under type 2 and is shaped like the accountId the app sends, with code 1.
        // No country is picked, so the screen's default code has to produce that id for the server
        // to find this user.
        phone.bindId = "00+1+13800138111";
        user.binds.put(2, phone);
        UserCenterEndpoints.of(SERVER).users.put(user.digest, user);
        // The test starts signed out, so the final isLogin check reflects only this attempt.
        UserServiceProxy.logout(RuntimeEnvironment.getApplication());

        SettingBindAccountV6Activity login = loginPage();
        phoneLogin(login, null, "13800138111");
        // The freeze page is started by the login page, not the phone screen, once the server
        // reports the account frozen.
        Intent reason = nextStarted(login);
        assertEquals(FreezeReasonPage.class.getName(), reason.getComponent().getClassName());
        // The EXTRA_AUID extra carries the digest "f99001", not the numeric auid 99001.
        assertEquals("f99001", reason.getStringExtra(FreezeReasonPage.EXTRA_AUID));
        assertFalse(UserServiceProxy.isLogin());
    }

    /** A number of only spaces is not a number: the send button hints at a wrong number and sends no code. */
    @Test
    public void aNumberOfOnlySpacesGetsTheWrongNumberHint() throws Exception {
        SettingBindAccountV6Activity login = loginPage();
        login.getWindow().getDecorView().findViewWithTag(3).performClick();
        PhoneVerifyActivity verify = Robolectric.buildActivity(PhoneVerifyActivity.class, nextStarted(login)).setup().get();
        int sent = SERVER.records("sms").size();
        ((EditText) verify.findViewById(R.id.etPhone)).setText("   ");
        ShadowLooper.idleMainLooper();
        TextView send = verify.findViewById(R.id.btnSendCode);
        // Blank-looking input still leaves the button enabled, so the number is checked only on
        // click.
        assertTrue(send.isEnabled());
        send.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(verify.getString(R.string.xiaoying_str_verify_phone_page_result_error_phonenum),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The sms record count is unchanged, so no code was requested.
        assertEquals(sent, SERVER.records("sms").size());
    }
}
