package com.bradalio.eeyeful.iap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bradalio.eeyeful.template.model.EeyeFulTempInfo;
import com.bradalio.eeyeful.template.model.EeyeFulTempInfoType;
import com.google.gson.Gson;
import com.selvanex.mobile.platform.ucenter.model.UserInfo;
import com.selvanex.teldedex.AppTestBase;
import com.selvanex.teldedex.MainActivity;
import com.selvanex.teldedex.R;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.EyefulPurchaseCheck;
import unnamed.PreferencesFactory;
import unnamed.RequestCode;

/**
 * Job K8: stock-media items the signed-in user does not own go to the cart with their coin total; a balance short of the
 * total sends checkout to the coin trade screen for those items.
 */
@RunWith(RobolectricTestRunner.class)
public class StockMediaCheckoutTest extends AppTestBase {

    private static EeyeFulTempInfo item(String code, float coins) {
        return new EeyeFulTempInfo("t-" + code, 1080, 1920, EeyeFulTempInfoType.Photo, 0, null, "http://cover/" + code,
                "", "/sdcard/eeyeful/" + code + ".jpg", 0, "Item " + code, coins, coins, code, "link-" + code, "gallery");
    }

    @Test
    public void unownedItemsGoToTheCartAndAShortBalanceSendsCheckoutToTheCoinTrade() throws Exception {
        // storage was allowed earlier, so home asks for no permission
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        // the app starts (home sets up the account centre)
        Robolectric.buildActivity(MainActivity.class).setup();
        // the stock-media account is signed in (what its login stores)
        UserInfo me = new UserInfo();
        me.uid = 8L;
        me.token = "token-k8";
        PreferencesFactory.createSecure(RuntimeEnvironment.getApplication(), RequestCode.REQUEST_CODE + "qv_login_user")
                .putString("info", new Gson().toJson(me));

        // the gallery's "next" with two paid items checks them as the app does
        FragmentActivity gallery = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EyefulPurchaseCheck.INSTANCE.checkPayment(gallery, Arrays.asList(item("c1", 3f), item("c2", 4f)), paid -> { });
        Intent cartIntent = nextStarted(gallery);
        assertEquals(EeyefulCartAct.class.getName(), cartIntent.getComponent().getClassName());
        EeyefulCartAct cart = Robolectric.buildActivity(EeyefulCartAct.class, cartIntent).setup().get();
        TextView checkout = cart.findViewById(R.id.btnCheckout);
        for (int i = 0; i < 60 && !checkout.hasOnClickListeners(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        assertEquals("7", ((TextView) cart.findViewById(R.id.tvTotalCoin)).getText().toString());

        checkout.performClick();
        Intent trade = nextStarted(cart);
        assertEquals(CoinTradeAct.class.getName(), trade.getComponent().getClassName());
        assertEquals(Arrays.asList("c1", "c2"), trade.getStringArrayListExtra("trade_commoditycodelist"));
        assertEquals(7L, trade.getLongExtra("trade_subtotal", 0L));
        assertEquals(1, trade.getIntExtra("trade_mode", 0));
    }
}
