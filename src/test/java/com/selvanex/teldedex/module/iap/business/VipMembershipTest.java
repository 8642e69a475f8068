package com.selvanex.teldedex.module.iap.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import unnamed.PayManagerFacade;

/** The VIP page (opened the way the user center's VIP card opens it) offers the server's goods at the store's price. */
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
        return openVipPage();
    }

    /** Opens the VIP page from home as the user center's VIP card does; returns once its goods list has rows, laid out. */
    static VipMembershipActivity openVipPage() throws Exception {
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
        VipMembershipActivity page = Robolectric.buildActivity(VipMembershipActivity.class, next).setup().visible().get();
        ListView goods = page.findViewById(R.id.ll_goods);
        for (int i = 0; i < 60 && goods.getAdapter().getCount() == 0; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        frames(() -> !goods.isLayoutRequested());
        return page;
    }

    /** Runs frames (the choreographer is paused: one a 16 ms step of the clock) until done, 3 s at most. */
    static void frames(java.util.function.BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
    }

    /** The colour of a goods row's background as its current state draws it. */
    private static int rowColour(View row) {
        Drawable bg = ((ImageView) row.findViewById(R.id.iv_item_bg)).getDrawable().getCurrent();
        return ((GradientDrawable) bg).getColor().getDefaultColor();
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void vipPageListsTheServersGoodsThatTheStoreSellsAtTheStorePrice() throws Exception {
        VipMembershipActivity page = vipPage();
        // each feature of the grid shows its icon and all of its name, the names of a row in line
        android.widget.GridView features = page.findViewById(R.id.gv_functions);
        assertEquals(8, features.getChildCount());
        for (int i = 0; i < features.getChildCount(); i++) {
            assertDrawn(features.getChildAt(i).findViewById(R.id.iv_privilege_icon));
            TextView name = features.getChildAt(i).findViewById(R.id.tv_privilege_title);
            Rect shown = new Rect();
            name.getGlobalVisibleRect(shown);
            assertEquals(name.getText() + " shown " + shown, name.getHeight(), shown.height());
            assertTrue(name.getText().toString(), name.getLayout().getHeight() <= name.getHeight());
            assertEquals(name.getText().toString(), ((View) features.getChildAt(i - i % 4).findViewById(R.id.tv_privilege_title)).getTop(), name.getTop());
        }
        ListView goods = page.findViewById(R.id.ll_goods);
        assertEquals(2, goods.getAdapter().getCount());
        assertEquals("$6.99", ((TextView) goods.getAdapter().getView(1, null, goods).findViewById(R.id.tv_price)).getText().toString());
        // the goods' description type 2106 shows the store price in its per-month line
        assertTrue(((TextView) goods.getAdapter().getView(1, null, goods).findViewById(R.id.tv_description)).getText().toString().contains("$6.99"));
        // a tap where the second row draws its price picks that row
        TextView price = goods.getChildAt(1).findViewById(R.id.tv_price);
        assertEquals("$6.99", price.getText().toString());
        tap(price);
        frames(() -> goods.getChildAt(1).findViewById(R.id.rl_item_layout).isSelected()); // the list redraws its rows
        assertTrue(goods.getChildAt(1).findViewById(R.id.rl_item_layout).isSelected());
        assertFalse(goods.getChildAt(0).findViewById(R.id.rl_item_layout).isSelected());
        // the selected row's background differs in colour from an unselected one's
        assertNotEquals(rowColour(goods.getChildAt(0)), rowColour(goods.getChildAt(1)));
        TextView pay = page.findViewById(R.id.tv_btn_pay);
        assertTrue(pay.isEnabled());
        // the pay button is drawn over its background image (VipPayChannelTest taps it)
        assertDrawn(pay);
        ImageView payBg = page.findViewById(R.id.iv_pay_bg);
        assertDrawn(payBg);
        assertNotNull(payBg.getDrawable());
        Rect payRect = new Rect(), bgRect = new Rect();
        pay.getGlobalVisibleRect(payRect);
        payBg.getGlobalVisibleRect(bgRect);
        assertEquals(payRect, bgRect);
        assertFalse(pay.getText().toString().isEmpty());

        // restore has its word; support and close show an image and answer a tap
        TextView restore = page.findViewById(R.id.tv_restore);
        assertDrawn(restore);
        assertFalse(restore.getText().toString().isEmpty());
        // (a click waits behind the next frame's layout when one is pending)
        ImageView support = page.findViewById(R.id.iv_support);
        assertNotNull(support.getDrawable());
        tap(support);
        frames(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertNotNull(shadowOf(page).getNextStartedActivity());
        ImageView close = page.findViewById(R.id.vip_home_close);
        assertNotNull(close.getDrawable());
        tap(close);
        frames(page::isFinishing);
        assertTrue(page.isFinishing());
    }

    /** The membership page (domestic pay) and the store pages of styles 1 and 2 (VipFragment, VipHomeFragment2) inflate. */
    @Test
    public void theVipLayoutsBuildTheirScrollingViews() {
        android.view.LayoutInflater inflater = android.view.LayoutInflater.from(Robolectric.buildActivity(android.app.Activity.class).setup().get());
        assertTrue(inflater.inflate(R.layout.iap_vip_activity_membership, null).findViewById(R.id.sv_membership) instanceof unnamed.TouchEndScrollView);
        for (int layout : new int[]{R.layout.iap_vip_frgment_home_new_b, R.layout.iap_vip_frgment_home_new_c}) {
            assertTrue(inflater.inflate(layout, null).findViewById(R.id.autoRecyclerView) instanceof unnamed.AutoScrollRecyclerView);
        }
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void whenTheGoodsQueryFailsTheVipPageShowsTheFallbackGoodsAtTheStorePrice() throws Exception {
        // signed out; the store sells the fallback's two goods for the phone's country (US), and the goods query answers HTTP 500
        assertFalse(com.selvanex.teldedex.router.user.UserServiceProxy.isLogin());
        BillingClientImpl.addTestProduct("subs", "{\"productId\":\"premium_platinium_yearly_29.99\",\"type\":\"subs\",\"price\":\"$29.99\",\"price_amount_micros\":29990000,\"price_currency_code\":\"USD\",\"subscriptionPeriod\":\"P1Y\"}");
        BillingClientImpl.addTestProduct("subs", "{\"productId\":\"premium_platinum_monthly_6.99\",\"type\":\"subs\",\"price\":\"$6.99\",\"price_amount_micros\":6990000,\"price_currency_code\":\"USD\",\"subscriptionPeriod\":\"P1M\"}");
        String query = "api/rest/commerce/integrate/commodity/foreign/query";
        SERVER.addEndpoint(query, call -> {
            // the page asks the store for its goods' details as it opens: the failure comes once they are in
            for (int i = 0; i < 100 && unnamed.IapService.getInstance().templateIssueType.getCache().get("premium_platinium_yearly_29.99") == null; i++) {
                Thread.sleep(50);
            }
            return new com.selvanex.stubserver.StubServer.Refused(500, com.google.gson.JsonParser.parseString("{\"success\":false,\"code\":500}"));
        });
        // an error RxJava cannot deliver goes to the thread's uncaught-exception handler (on a phone the app closes)
        java.util.List<Throwable> uncaught = new java.util.concurrent.CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((thread, error) -> uncaught.add(error));
        ListView goods;
        try {
            goods = openVipPage().findViewById(R.id.ll_goods);
            // a list an earlier answer saved may show first; the failed query's fallback then takes its place
            for (int i = 0; i < 60 && (goods.getAdapter().getCount() == 0
                    || !"premium_platinium_yearly_29.99".equals(((unnamed.VipGoodsItem) goods.getAdapter().getItem(0)).subtitle)); i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            }
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(before);
            SERVER.addEndpoint(query, call -> call.server.answer(call.path) != null ? call.server.answer(call.path) : new com.google.gson.JsonArray());
        }
        assertEquals(java.util.Collections.emptyList(), uncaught);
        // the fallback's two goods, each row with its words and its price drawn
        frames(() -> !goods.isLayoutRequested());
        assertEquals(2, goods.getAdapter().getCount());
        String[] prices = {"$29.99", "$6.99"};
        for (int i = 0; i < 2; i++) {
            assertReadable(goods.getChildAt(i).findViewById(R.id.tv_title));
            TextView price = goods.getChildAt(i).findViewById(R.id.tv_price);
            assertReadable(price);
            assertEquals(prices[i], price.getText().toString());
        }
    }
}
