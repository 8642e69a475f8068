/*
 * Tests the wallet screen end to end against the test server. A stub wallet is posted with a
 * diamond balance, a payout account and two recharge products, a user with the same id is signed
 * in, and the screen is built and idled until the balance shows. Cashing out must send exactly one
 * withdraw request and lower the shown balance. The recharge icon opens a dialog whose grid holds
 * the posted products, and paying for the selected product must end with the failure text. The
 * class has its own post helper, which sends a raw HTTP body to a server path.
 */
package com.selvanex.teldedex.community.svip.wallet;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selvanex.teldedex.AppTestBase;
import com.selvanex.teldedex.router.user.UserServiceProxy;
import com.selvanex.teldedex.router.user.model.LoginUserInfo;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import android.widget.TextView;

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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The signed-in creator's wallet shows the balance the server keeps; cashing out withdraws from it;
 * the recharge icon lists the server's products, and paying for the picked one ends unpaid: the dialog
 * shows the failure. */
@RunWith(RobolectricTestRunner.class)
public class UserWalletTest extends AppTestBase {

    /**
     * Sends the body as UTF-8 to the given server path; setDoOutput(true) turns the connection
     * into a POST.
     */
    protected static void post(String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(SERVER.baseUrl() + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // Reading the response code completes the exchange, so the stub data is stored before the
        // method returns; the code itself is not checked.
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
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void walletShowsTheServersBalanceAndCashesOut() throws Exception {
        // The balance is 1234 diamonds, and gold_60 and gold_300 are the two products the recharge
        // grid must list.
        post("stub/wallet", "{\"auid\":\"w1\",\"gold\":5,\"diamond\":1234,\"payAccount\":\"pay@example.org\","
                + "\"products\":[{\"commodityCode\":\"gold_60\",\"title\":\"60\",\"amount\":600,\"content\":\"60\"},"
                + "{\"commodityCode\":\"gold_300\",\"title\":\"300\",\"amount\":3000,\"content\":\"300\"}]}");
        LoginUserInfo me = new LoginUserInfo();
        me.auid = "w1";
        me.token = "t1";
        UserServiceProxy.saveLoginUserInfo(me);

        UserWalletActivity wallet = Robolectric.buildActivity(UserWalletActivity.class).setup().visible().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        String balance = wallet.binding.balanceText.getText().toString();
        // Only the end of the label, ": 1234", is checked, so the wording before it can differ.
        assertTrue(balance, balance.endsWith(": 1234"));
        assertTrue(wallet.binding.priceText.getText().toString().contains("pay@example.org"));
        // the gold card: its amount is drawn below its "Gold" title, not over it
        android.graphics.Rect title = new android.graphics.Rect();
        android.graphics.Rect gold = new android.graphics.Rect();
        // Global visible rects are in screen coordinates, so two rects that do not intersect mean
        // the two laid-out views do not overlap.
        wallet.binding.walletCard.titleText.getGlobalVisibleRect(title);
        wallet.binding.walletCard.priceText.getGlobalVisibleRect(gold);
        assertTrue(title + " " + gold, !android.graphics.Rect.intersects(title, gold));
        assertDrawn(wallet.binding.balanceText);
        assertDrawn(wallet.binding.priceText);

        tap(wallet.binding.actionText);
        // The cash-out dialog is the latest dialog Robolectric has recorded.
        android.app.Dialog cashOut = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.EditText amount = cashOut.findViewById(com.selvanex.teldedex.R.id.svip_cashout_input);
        assertFalse(android.text.TextUtils.isEmpty(amount.getHint()));
        TextView cancel = cashOut.findViewById(com.selvanex.teldedex.R.id.svip_cashout_money_cancel);
        assertTrue(cancel.getText().length() > 0);
        assertDrawn(cancel);
        // 500 of the 1234 diamonds are withdrawn.
        amount.setText("500");
        TextView sure = cashOut.findViewById(com.selvanex.teldedex.R.id.svip_cashout_money_sure);
        assertTrue(sure.getText().length() > 0);
        tap(sure);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Exactly one withdraw request must arrive on this user's path, so a repeated send would
        // fail the test.
        org.junit.Assert.assertEquals(1, SERVER.records("api/rest/livepay/wallet/w1/withdraw").size());
        com.google.gson.JsonObject sent = SERVER.records("api/rest/livepay/wallet/w1/withdraw").get(0).getAsJsonObject();
        // The withdrawal is made in the diamond currency, the same one the balance shows.
        org.junit.Assert.assertEquals("xy_virtual_diamond", sent.get("currencyCode").getAsString());
        org.junit.Assert.assertEquals(500, sent.get("currencySum").getAsInt());
        balance = wallet.binding.balanceText.getText().toString();
        // 1234 - 500 = 734, so the shown balance must drop once the withdraw succeeds.
        assertTrue(balance, balance.endsWith(": 734"));

        // recharge: the icon opens the dialog with the server's products; the second is picked and paying starts
        wallet.binding.walletCard.iconView.performClick();
        android.app.Dialog recharge = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        org.junit.Assert.assertTrue(recharge instanceof unnamed.RechargeDialog);
        androidx.recyclerview.widget.RecyclerView grid = recharge.findViewById(com.selvanex.teldedex.R.id.grid_recharge);
        // Measuring and laying the grid out by hand creates its item views, so view holders can be
        // found by adapter position.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1000);
        org.junit.Assert.assertEquals(2, grid.getAdapter().getItemCount());
        TextView rechargeSure = recharge.findViewById(com.selvanex.teldedex.R.id.recharge_sure);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The grid is laid out again after the click, so the rows rebind with the new selection
        // before their marks are checked.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1000);
        // Only the picked row, at position 1, shows its selection mark.
        org.junit.Assert.assertEquals(android.view.View.GONE, grid.findViewHolderForAdapterPosition(0).itemView
                .findViewById(com.selvanex.teldedex.R.id.adapter_recharge_select).getVisibility());
        org.junit.Assert.assertEquals(android.view.View.VISIBLE, grid.findViewHolderForAdapterPosition(1).itemView
                .findViewById(com.selvanex.teldedex.R.id.adapter_recharge_select).getVisibility());
        rechargeSure.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // outside China the dialog pays through the Huawei channel, which is not here: the pay service answers
        // unpaid and the dialog shows the failure
        TextView state = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(com.selvanex.teldedex.R.id.recharge_loading_text);
        // The text is compared with the app's own failure string, so the check holds in any
        // language.
        org.junit.Assert.assertEquals(wallet.getString(com.selvanex.teldedex.R.string.viva_svip_recharge_fail), state.getText().toString());
    }
}
