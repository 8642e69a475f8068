/*
 * Drives the teen-mode setting screen end to end against the stub SERVER from AppTestBase. The
 * test opens the screen through AppRouter, types a password into its PasswordInputView and presses
 * confirm. It then waits on YoungerModeManager's enabled flag and on the recorded setTeenagerModel
 * requests. The test depends on call order: mode 1 needs the same password entered twice before
 * teen mode turns on. A later open in mode 5 must stay open after a wrong password and close after
 * the right one.
 */
package com.selvanex.teldedex.app.youngermode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.selvanex.teldedex.AppTestBase;
import com.selvanex.teldedex.R;
import com.selvanex.teldedex.router.AppRouter;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import unnamed.PasswordInputView;
import unnamed.YoungerModeManager;

/** J9: teen mode is set with a password entered twice, and closed only with that password (the server decides). */
@RunWith(RobolectricTestRunner.class)
public class TeenModeTest extends AppTestBase {

    /**
     * Polls up to 200 times, idling the main looper and sleeping 50 ms each round, so the
     * condition gets about ten seconds. The final assertTrue fails the test if the condition never
     * holds.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * The router starts the screen from the host. The loop reads the queued intent off the host's
     * shadow, idling between tries for up to 100 rounds of 50 ms. That intent then builds the real
     * activity, so the router's extras reach it.
     */
    private static XYyoungerSettingActivity open(Activity host, int mode) throws InterruptedException {
        AppRouter.startYoungerModeSetting(host, mode);
        Intent started = null;
        for (int i = 0; i < 100 && started == null; i++) {
            ShadowLooper.idleMainLooper();
            started = shadowOf(host).getNextStartedActivity();
            if (started == null) {
                Thread.sleep(50);
            }
        }
        assertNotNull(started);
        return Robolectric.buildActivity(XYyoungerSettingActivity.class, started).setup().get();
    }

    /**
     * Writes straight into the view's inner editText field and clicks confirm. Nothing is idled
     * here, so callers must wait for the outcome themselves.
     */
    private static void enter(XYyoungerSettingActivity screen, String password) {
        ((PasswordInputView) screen.findViewById(R.id.younger_input_password)).editText.setText(password);
        screen.findViewById(R.id.younger_finish_confirm).performClick();
    }

    @Test
    public void setTwiceThenOnlyThePasswordClosesIt() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Mode 1 is the screen that sets a new password.
        XYyoungerSettingActivity set = open(host, 1);
        enter(set, "2580");
        // Lets the work posted by the first confirm run before the same password is entered again.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        enter(set, "2580");
        await(() -> YoungerModeManager.getInstance().enabled);
        assertTrue(set.isFinishing());
        // The first recorded setTeenagerModel body must carry teenagerModel "1".
        JsonObject sent = SERVER.records("api/rest/d/setTeenagerModel").get(0).getAsJsonObject();
        assertEquals("1", sent.get("teenagerModel").getAsString());

        // Mode 5 reopens the same screen to close teen mode, from the same host.
        XYyoungerSettingActivity close = open(host, 5);
        enter(close, "1111");
        // A wrong password leaves the flag unchanged, so the wait keys on the second request
        // arriving instead. The idle after it lets the screen handle the answer before the
        // asserts.
        await(() -> SERVER.records("api/rest/d/setTeenagerModel").size() == 2);
        ShadowLooper.idleMainLooper();
        assertTrue(YoungerModeManager.getInstance().enabled);
        assertFalse(close.isFinishing());

        // The same screen accepts a retry: the right password turns the flag off and finishes it.
        enter(close, "2580");
        await(() -> !YoungerModeManager.getInstance().enabled);
        assertTrue(close.isFinishing());
    }
}
