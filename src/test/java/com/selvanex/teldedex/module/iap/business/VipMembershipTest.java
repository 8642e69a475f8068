package com.selvanex.teldedex.module.iap.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.billingclient.api.BillingClientImpl;
import com.selvanex.teldedex.AppTestBase;
import com.selvanex.teldedex.MainActivity;
import com.selvanex.teldedex.R;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import unnamed.PayManagerFacade;

/** Job K2: the VIP page (opened the way the user center's VIP card opens it) offers the server's goods at the store's price. */
@RunWith(RobolectricTestRunner.class)
public class VipMembershipTest extends AppTestBase {

    @After
    public void clearStore() {
        BillingClientImpl.clearTestPurchases();
    }

    static VipMembershipActivity vipPage() throws Exception {
        BillingClientImpl.addTestProduct("subs", "{\"productId\":\"premium_platinum_yearly\",\"type\":\"subs\",\"price\":\"$29.99\",\"price_amount_micros\":29990000,\"price_currency_code\":\"USD\"}");
        BillingClientImpl.addTestProduct("subs", "{\"productId\":\"premium_platinum_monthly_6.99\",\"type\":\"subs\",\"price\":\"$6.99\",\"price_amount_micros\":6990000,\"price_currency_code\":\"USD\"}");
        post("stub/answer/api/rest/commerce/integrate/commodity/foreign/query",
                "[{\"goodsId\":\"premium_platinum_yearly\",\"order\":1,\"showPrice\":true,\"displayPriceType\":1},"
                        + "{\"goodsId\":\"not_in_the_store\",\"order\":2,\"showPrice\":true},"
                        + "{\"goodsId\":\"premium_platinum_monthly_6.99\",\"order\":3,\"showPrice\":true,\"displayPriceType\":1,\"descriptionType\":2106}]");
        // the pay button's shimmer repeats for ever: frames run only as the clock moves
        ShadowChoreographer.setPaused(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        while (shadowOf(main).getNextStartedActivity() != null) {
            // screens home opens by itself (premium offer) are not these jobs'
        }
        PayManagerFacade.getInstance().launchPayPage(main, PayManagerFacade.getInstance().getPayModel());
        Intent next = nextStarted(main);
        assertEquals(VipMembershipActivity.class.getName(), next.getComponent().getClassName());
        VipMembershipActivity page = Robolectric.buildActivity(VipMembershipActivity.class, next).setup().get();
        ListView goods = page.findViewById(R.id.ll_goods);
        for (int i = 0; i < 60 && goods.getAdapter().getCount() == 0; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        return page;
    }

    @Test
    public void vipPageListsTheServersGoodsThatTheStoreSellsAtTheStorePrice() throws Exception {
        VipMembershipActivity page = vipPage();
        ListView goods = page.findViewById(R.id.ll_goods);
        assertEquals(2, goods.getAdapter().getCount());
        assertEquals("$6.99", ((TextView) goods.getAdapter().getView(1, null, goods).findViewById(R.id.tv_price)).getText().toString());
        // the goods' description type 2106 shows the store price in its per-month line
        assertTrue(((TextView) goods.getAdapter().getView(1, null, goods).findViewById(R.id.tv_description)).getText().toString().contains("$6.99"));
        View row = goods.getAdapter().getView(0, null, goods);
        assertEquals("$29.99", ((TextView) row.findViewById(R.id.tv_price)).getText().toString());
        row.findViewById(R.id.rl_item_layout).performClick();
        TextView pay = page.findViewById(R.id.tv_btn_pay);
        assertEquals(View.VISIBLE, pay.getVisibility());
        assertTrue(pay.isEnabled());
    }
}
