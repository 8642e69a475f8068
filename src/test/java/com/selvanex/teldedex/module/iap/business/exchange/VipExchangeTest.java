/*
 * Checks the exchange-code flow end to end: a code issued on the stub server is typed into the
 * exchange page by a signed-in user, which must open the VIP-opened screen marked as coming from
 * exchange and make the user VIP, and a second redeem of the same code must show the already-used
 * toast. Another test checks that the repository's request body carries the code. waitFor polls a
 * condition while moving the main looper, and the After step clears the signed-in user and the
 * goods manager's map so later tests start without VIP.
 */
package com.selvanex.teldedex.module.iap.business.exchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.selvanex.teldedex.AppTestBase;
import com.selvanex.teldedex.R;
import com.selvanex.teldedex.router.AdRouter;
import com.selvanex.teldedex.router.user.UserServiceProxy;
import com.selvanex.teldedex.router.user.model.LoginUserInfo;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.IapService;
import unnamed.VipManager;
import unnamed.VipOpenSuccessActivity;

/** Redeeming a VIP exchange code, and the "VIP opened" screen that follows. */
@RunWith(RobolectricTestRunner.class)
public class VipExchangeTest extends AppTestBase {

    /**
     * Checks once before polling so a condition that already holds costs no sleep; otherwise tries
     * up to 100 rounds of 50 ms real time and one second of looper time, about 5 s in all, and
     * fails the test if it is still false.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        boolean ok = done.getAsBoolean();
        for (int i = 0; i < 100 && !ok; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            ok = done.getAsBoolean();
        }
        assertTrue(ok);
    }

    /** The user's rights live in app-wide singletons: the next test starts signed out and without VIP. */
    @After
    public void signOut() {
        UserServiceProxy.clearUserInfo();
        // An empty map replaces whatever the goods manager holds, so rights recorded by a redeem
        // here do not carry into the next test.
        IapService.getInstance().templateIssueType.getGoodsManager().replaceAll(new java.util.LinkedHashMap<>());
    }

    /** A code the operator issued on the server. */
    static String issueCode() throws Exception {
        // Posts the issue request for 30 days of the premium pack, reads the whole answer and
        // returns the first entry of its "data" array as the code; an empty array makes get(0)
        // throw and fails the test.
        HttpURLConnection c = (HttpURLConnection) new URL(SERVER.baseUrl() + "stub/commerce/exchangeCode/issue").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write("{\"vipType\":\"iap.vip.premium_pack\",\"days\":30}".getBytes(StandardCharsets.UTF_8));
        }
        String answer = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        return JsonParser.parseString(answer).getAsJsonObject().getAsJsonArray("data").get(0).getAsString();
    }

    /**
     * The code goes through the field and the button, so the page reads it the way it reads a
     * user's entry.
     */
    private static void redeem(VipExchangeActivity page, String code) {
        ((EditText) page.findViewById(R.id.et_exchange_key)).setText(code);
        tap(page.findViewById(R.id.btn_exchange));
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void aSignedInUserRedeemsACodeBecomesVipAndTheCodeIsSpent() throws Exception {
        LoginUserInfo me = new LoginUserInfo();
        me.auid = "ex1";
        me.token = "token-ex1";
        UserServiceProxy.saveLoginUserInfo(me);
        String code = issueCode();

        // A plain Activity serves as the caller; the intent the route starts is read back from its
        // shadow and used to build the real exchange page.
        Activity membership = Robolectric.buildActivity(Activity.class).setup().get();
        AdRouter.launchVipExchange(membership);
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda hand out the intent it found, since a lambda
        // cannot assign a local. getNextStartedActivity takes the intent off the queue, so this
        // stored copy is the only handle to it.
        waitFor(() -> (next[0] = shadowOf(membership).getNextStartedActivity()) != null);
        VipExchangeActivity page = Robolectric.buildActivity(VipExchangeActivity.class, next[0]).setup().visible().get();
        // the page reads as a user sees it: its title, the field's hint and the button's word
        TextView title = page.findViewById(R.id.tv_exchange_title);
        assertDrawn(title);
        assertFalse(title.getText().toString().isEmpty());
        EditText field = page.findViewById(R.id.et_exchange_key);
        assertDrawn(field);
        assertFalse(field.getHint().toString().isEmpty());
        assertFalse(((TextView) page.findViewById(R.id.btn_exchange)).getText().toString().isEmpty());
        assertNotNull(((ImageButton) page.findViewById(R.id.btn_back)).getDrawable());
        assertDrawn(page.findViewById(R.id.btn_back));

        redeem(page, code);
        // The same holder now receives the page's next started intent, which must be the
        // VIP-opened screen carrying isFromExchange true.
        waitFor(() -> (next[0] = shadowOf(page).getNextStartedActivity()) != null);
        assertEquals(VipOpenSuccessActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(next[0].getBooleanExtra("isFromExchange", false));
        assertTrue(VipManager.getInstance().isVip());

        // Building the screen from the captured intent checks what it shows for that intent: the
        // congratulations title.
        VipOpenSuccessActivity opened = Robolectric.buildActivity(VipOpenSuccessActivity.class, next[0]).setup().get();
        assertEquals(opened.getString(R.string.xiaoying_iap_congratulations_becoming_vip),
                ((TextView) opened.findViewById(R.id.tvTitle)).getText().toString());

        // Redeeming the same code a second time must fail, and the page reports it through a toast
        // with the already-used text.
        redeem(page, code);
        String used = page.getString(R.string.iap_vip_exchange_result_had_used);
        waitFor(() -> used.equals(ShadowToast.getTextOfLatestToast()));

        // The assertion right after the tap requires back to finish the page without any looper
        // run.
        tap(page.findViewById(R.id.btn_back));
        assertTrue(page.isFinishing());
    }

    @Test
    public void theExchangeRequestCarriesTheCode() throws Exception {
        // test() subscribes to the call; the assertion then reads the first body the stub server
        // recorded for the exchange path and expects the code under "exchangeCode".
        unnamed.VipExchangeRepository.exchangeVip("CODE-7").test();
        waitFor(() -> !SERVER.records("api/rest/u/exchangeVip").isEmpty());
        assertEquals("CODE-7", SERVER.records("api/rest/u/exchangeVip").get(0).getAsJsonObject().get("exchangeCode").getAsString());
    }
}
