/*
 * Checks that restore on the VIP page unlocks VIP for a signed-in user whose rights exist only on
 * the server: the user is saved as signed in and the page opened through
 * VipMembershipTest.vipPage, then a code is issued and consumed with that user's token by direct
 * HTTP calls before restore is clicked. The signed-in user and the store's test purchases are
 * cleared after each test.
 */
package com.selvanex.teldedex.module.iap.business;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClientImpl;
import com.google.gson.JsonParser;
import com.selvanex.teldedex.AppTestBase;
import com.selvanex.teldedex.R;
import com.selvanex.teldedex.router.user.UserServiceProxy;
import com.selvanex.teldedex.router.user.model.LoginUserInfo;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import unnamed.VipManager;

/** The VIP rights the server holds for the signed-in user (none in the Play store) are queried on restore and unlock VIP. */
@RunWith(RobolectricTestRunner.class)
public class VipRightsQueryTest extends AppTestBase {

    @After
    public void signOut() {
        UserServiceProxy.clearUserInfo();
        BillingClientImpl.clearTestPurchases();
    }

    /**
     * Posts a JSON body to the stub server and returns the whole answer as one string; the "\\A"
     * delimiter makes the Scanner read the stream to its end as a single token. An HTTP error
     * answer makes getInputStream throw, which fails the test.
     */
    private static String call(String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(SERVER.baseUrl() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        return new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }

    @Test
    public void serverHeldVipRightsOfTheSignedInUserUnlockVipOnRestore() throws Exception {
        LoginUserInfo me = new LoginUserInfo();
        me.auid = "k10";
        me.token = "token-k10";
        UserServiceProxy.saveLoginUserInfo(me);
        VipMembershipActivity page = VipMembershipTest.vipPage();
        assertFalse(VipManager.getInstance().isVip());

        // the user redeemed a code on another device: the server holds a month of VIP for this account
        String code = JsonParser.parseString(call("stub/commerce/exchangeCode/issue", "{\"vipType\":\"iap.vip.premium_pack\",\"days\":30}"))
                .getAsJsonObject().getAsJsonArray("data").get(0).getAsString();
        // Uses the same token saved for the user above, so the consumed code is tied to the
        // signed-in account; the answer is not read.
        call("api/rest/commerce/integrate/consume/exchangeCode", "{\"token\":\"token-k10\",\"exchangeCode\":\"" + code + "\"}");

        page.findViewById(R.id.tv_restore).performClick();
        // Waits up to 40 rounds, about 2 s of real time and 40 s of looper time, for the restore
        // query to set VIP.
        for (int i = 0; i < 40 && !VipManager.getInstance().isVip(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        assertTrue(VipManager.getInstance().isVip());
    }
}
