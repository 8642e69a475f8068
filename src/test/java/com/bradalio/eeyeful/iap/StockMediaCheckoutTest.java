package com.bradalio.eeyeful.iap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClientImpl;

import com.bradalio.eeyeful.template.model.EeyeFulTempInfo;
import com.bradalio.eeyeful.template.model.EeyeFulTempInfoType;
import com.google.gson.Gson;
import com.selvanex.mobile.platform.ucenter.model.UserInfo;
import com.selvanex.teldedex.AppTestBase;
import com.selvanex.teldedex.MainActivity;
import com.selvanex.teldedex.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.EyefulPurchaseCheck;
import unnamed.PreferencesFactory;
import unnamed.RequestCode;
import unnamed.UserSession;

/**
 * Stock-media items the signed-in user does not own go to the cart with their coin total; a balance short of the
 * total sends checkout to the coin trade screen for those items, which lists the store's coin packs; buying one goes to
 * the store, which answers unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class StockMediaCheckoutTest extends AppTestBase {

    private static EeyeFulTempInfo item(String code, float coins) {
        return new EeyeFulTempInfo("t-" + code, 1080, 1920, EeyeFulTempInfoType.Photo, 0, null, "http://cover/" + code,
                "", "/sdcard/eeyeful/" + code + ".jpg", 0, "Item " + code, coins, coins, code, "link-" + code, "gallery");
    }

    /** A signed-in user's two unowned paid items from the gallery's "next" open the cart, which shows them. */
    private static ActivityController<EeyefulCartAct> openCart() throws Exception {
        // storage was allowed earlier, so home asks for no permission
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        // the app starts (home sets up the account centre)
        Robolectric.buildActivity(MainActivity.class).setup();
        // the stock-media account is signed in (what its login stores)
        UserInfo me = new UserInfo();
        me.uid = 8L;
        me.token = "token-k8";
        me.accountId = "k8@example.org";
        PreferencesFactory.createSecure(RuntimeEnvironment.getApplication(), RequestCode.REQUEST_CODE + "qv_login_user")
                .putString("info", new Gson().toJson(me));

        // the gallery's "next" with two paid items checks them as the app does
        FragmentActivity gallery = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EyefulPurchaseCheck.INSTANCE.checkPayment(gallery, Arrays.asList(item("c1", 3f), item("c2", 4f)), paid -> { });
        Intent cartIntent = nextStarted(gallery);
        assertEquals(EeyefulCartAct.class.getName(), cartIntent.getComponent().getClassName());
        ActivityController<EeyefulCartAct> cart = Robolectric.buildActivity(EeyefulCartAct.class, cartIntent).setup().visible();
        TextView checkout = cart.get().findViewById(R.id.btnCheckout);
        for (int i = 0; i < 60 && !checkout.hasOnClickListeners(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        return cart;
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void unownedItemsGoToTheCartAndAShortBalanceSendsCheckoutToTheCoinTrade() throws Exception {
        // the store sells the coin packs (it lists them only to an app that asks for them)
        int[] micros = {990000, 2990000, 6990000, 12990000};
        for (int v = 1; v <= 4; v++) {
            BillingClientImpl.addTestProduct("inapp", "{\"productId\":\"premium_asset_token_v" + v + "\",\"type\":\"inapp\","
                    + "\"price\":\"$" + micros[v - 1] / 1e6 + "\",\"price_amount_micros\":" + micros[v - 1] + ",\"price_currency_code\":\"USD\"}");
        }
        EeyefulCartAct cart = openCart().get();
        TextView checkout = cart.findViewById(R.id.btnCheckout);
        assertEquals("7", ((TextView) cart.findViewById(R.id.tvTotalCoin)).getText().toString());

        // the account name opens the account sheet; its "Log out" asks first, and Cancel keeps the user signed in
        tap(cart.findViewById(R.id.tvLoginInfo));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.viewLoginout));
        Dialog confirm = ShadowDialog.getLatestDialog();
        Button logOut = confirm.findViewById(R.id.btnConfirm);
        assertFalse(logOut.getText().toString().isEmpty());
        assertDrawn(logOut);
        Button cancel = confirm.findViewById(R.id.btnCancel);
        assertFalse(cancel.getText().toString().isEmpty());
        tap(cancel);
        assertFalse(confirm.isShowing());
        assertTrue(UserSession.isLoggedIn());

        checkout.performClick();
        Intent trade = nextStarted(cart);
        assertEquals(CoinTradeAct.class.getName(), trade.getComponent().getClassName());
        assertEquals(Arrays.asList("c1", "c2"), trade.getStringArrayListExtra("trade_commoditycodelist"));
        assertEquals(7L, trade.getLongExtra("trade_subtotal", 0L));
        assertEquals(1, trade.getIntExtra("trade_mode", 0));

        // the coin trade page lists the store's packs with their coins; a tap goes to the store, which answers unpaid
        CoinTradeAct coins = Robolectric.buildActivity(CoinTradeAct.class, trade).setup().get();
        RecyclerView packs = coins.findViewById(R.id.recyclerView);
        packs.measure(0, 0);
        packs.layout(0, 0, 1080, 4000);
        assertEquals(View.VISIBLE, packs.getVisibility());
        List<String> amounts = new ArrayList<>();
        for (int i = 0; i < packs.getAdapter().getItemCount() - 1; i++) {
            amounts.add(((TextView) packs.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tvCoin)).getText().toString());
        }
        assertEquals(Arrays.asList("20", "60", "150", "280"), amounts);
        packs.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(CoinTradeAct.TradeState.PROCESSING, CoinTradeAct.getTradeState(coins));
        for (int i = 0; i < 60 && CoinTradeAct.getTradeState(coins) != CoinTradeAct.TradeState.IDLE; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        assertEquals(CoinTradeAct.TradeState.IDLE, CoinTradeAct.getTradeState(coins));
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void theLogOutQuestionStaysOpenWhenTheCartTurns() throws Exception {
        ActivityController<EeyefulCartAct> cart = openCart();
        tap(cart.get().findViewById(R.id.tvLoginInfo));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.viewLoginout));
        // the screen turns while the question is open: it comes back with the question still asked
        cart.recreate();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        assertDrawn(confirm.findViewById(R.id.btnConfirm));
        tap(confirm.findViewById(R.id.btnCancel));
        assertFalse(confirm.isShowing());
        assertTrue(UserSession.isLoggedIn());
    }
}
