package com.selvanex.teldedex.community.svip.wallet;

import static org.junit.Assert.assertTrue;

import com.selvanex.teldedex.AppTestBase;
import com.selvanex.teldedex.router.user.UserServiceProxy;
import com.selvanex.teldedex.router.user.model.LoginUserInfo;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Job I10: the signed-in creator's wallet shows the balance the server keeps; cashing out withdraws from it. */
@RunWith(RobolectricTestRunner.class)
public class UserWalletTest extends AppTestBase {

    protected static void post(String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(SERVER.baseUrl() + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        c.getResponseCode();
    }

    @Before
    public void setUp() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void walletShowsTheServersBalanceAndCashesOut() throws Exception {
        post("stub/wallet", "{\"auid\":\"w1\",\"gold\":5,\"diamond\":1234,\"payAccount\":\"pay@example.org\"}");
        LoginUserInfo me = new LoginUserInfo();
        me.auid = "w1";
        me.token = "t1";
        UserServiceProxy.saveLoginUserInfo(me);

        UserWalletActivity wallet = Robolectric.buildActivity(UserWalletActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        String balance = wallet.binding.balanceText.getText().toString();
        assertTrue(balance, balance.endsWith(": 1234"));
        assertTrue(wallet.binding.priceText.getText().toString().contains("pay@example.org"));

        wallet.binding.actionText.performClick();
        android.app.Dialog cashOut = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) cashOut.findViewById(com.selvanex.teldedex.R.id.svip_cashout_input)).setText("500");
        cashOut.findViewById(com.selvanex.teldedex.R.id.svip_cashout_money_sure).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        org.junit.Assert.assertEquals(1, SERVER.records("api/rest/livepay/wallet/w1/withdraw").size());
        com.google.gson.JsonObject sent = SERVER.records("api/rest/livepay/wallet/w1/withdraw").get(0).getAsJsonObject();
        org.junit.Assert.assertEquals("xy_virtual_diamond", sent.get("currencyCode").getAsString());
        org.junit.Assert.assertEquals(500, sent.get("currencySum").getAsInt());
        balance = wallet.binding.balanceText.getText().toString();
        assertTrue(balance, balance.endsWith(": 734"));
    }
}
