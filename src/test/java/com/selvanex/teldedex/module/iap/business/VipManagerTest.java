/*
 * Tests the VIP subscription page and the IAP request listener. The first test shows "not
 * subscribed" to a guest, then signs a user in, adds a store product and an acknowledged purchase,
 * restores, and expects a new page to show "subscribed". The second test feeds a notice-channel
 * choice back as the result of the activity the page starts and expects the notice text to read
 * "not set". The third test registers a listener and expects it to see exactly one response.
 */
package com.selvanex.teldedex.module.iap.business;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.selvanex.teldedex.AppTestBase;
import com.selvanex.teldedex.R;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The subscription page shows no subscription to a user who is not signed in, and a signed-in user's store subscription as subscribed. */
@RunWith(RobolectricTestRunner.class)
public class VipManagerTest extends AppTestBase {

    @Test
    public void subscriptionShowsOnlyForASignedInUserWithAStoreSubscription() throws Exception {
        VipManagerActivity page = Robolectric.buildActivity(VipManagerActivity.class).setup().get();
        TextView status = page.findViewById(R.id.tv_subscribe_status);
        String none = page.getString(R.string.xiaoying_str_vip_subscribe_no);
        // Each round sleeps 50 ms and runs one second of looper time, for at most 40 rounds.
        // contentEquals compares the expected string with the CharSequence the TextView holds.
        for (int i = 0; i < 40 && !none.contentEquals(status.getText()); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        assertEquals(none, status.getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.rl_vip_change_notice).getVisibility());

        // signed in, with a subscription the store reports as owned: the page shows it
        com.selvanex.teldedex.router.user.model.LoginUserInfo me = new com.selvanex.teldedex.router.user.model.LoginUserInfo();
        me.auid = "mia";
        me.token = "t1";
        com.selvanex.teldedex.router.user.UserServiceProxy.saveLoginUserInfo(me);
        com.android.billingclient.api.BillingClientImpl.addTestProduct("subs", "{\"productId\":\"premium_platinum_yearly\",\"type\":\"subs\",\"price\":\"$29.99\",\"price_amount_micros\":29990000,\"price_currency_code\":\"USD\"}");
        // The purchase matches the added product id, with purchase state 1 and acknowledged true.
        // restore then reads it and updates VIP status.
        com.android.billingclient.api.BillingClientImpl.addTestPurchase("subs", "{\"productId\":\"premium_platinum_yearly\",\"purchaseToken\":\"token-1\",\"purchaseState\":1,\"acknowledged\":true}", "signature");
        unnamed.IapService.getInstance().restore();
        for (int i = 0; i < 40 && !unnamed.VipManager.getInstance().isVip(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        // A new page is built after VIP status is confirmed, and the subscribed text is read from
        // that page.
        VipManagerActivity owned = Robolectric.buildActivity(VipManagerActivity.class).setup().get();
        TextView ownedStatus = owned.findViewById(R.id.tv_subscribe_status);
        String yes = owned.getString(R.string.xiaoying_str_vip_subscribe_yes);
        for (int i = 0; i < 40 && !yes.contentEquals(ownedStatus.getText()); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        assertEquals(yes, ownedStatus.getText().toString());
        // Clears the test purchases at the end, so the purchase does not carry over into later
        // code in the same process.
        com.android.billingclient.api.BillingClientImpl.clearTestPurchases();
    }

    @Test
    public void aNoticeChannelTheServerRefusesIsNotShownAsSet() throws Exception {
        android.content.Intent fromBuy = new android.content.Intent().putExtra("vip_notice_is_from_buy", true);
        VipManagerActivity page = Robolectric.buildActivity(VipManagerActivity.class, fromBuy).setup().get();
        // a guest picks e-mail in the bind dialog; the server refuses it (not signed in)
        org.robolectric.Shadows.shadowOf(page).receiveResult(nextStarted(page), android.app.Activity.RESULT_OK,
                new android.content.Intent().putExtra("noticeType", 2).putExtra("noticeAccount", "mia@example.com"));
        // Waits up to 100 rounds of 50 ms for the "setVipNotice onSuccess" log under the vipnotice
        // tag before reading the notice text.
        for (int i = 0; i < 100 && org.robolectric.shadows.ShadowLog.getLogsForTag("vipnotice").stream()
                .noneMatch(l -> l.msg.startsWith("setVipNotice onSuccess")); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(page.getString(R.string.xiaoying_str_vip_set_notice_way_no),
                ((TextView) page.findViewById(R.id.tv_vip_change_notice)).getText().toString());
    }

    @Test
    public void aRegisteredListenerSeesAnIapResponse() throws Exception {
        java.util.List<Integer> seen = new java.util.ArrayList<>();
        // Registers the listener under the key "test". The request's own callback ignores its
        // result, so only the listener records response codes.
        com.selvanex.mobile.platform.iap.IapRequests.registerListener("test", r -> seen.add(r.code));
        com.selvanex.mobile.platform.iap.IapRequests.queryVipNotice2(new com.selvanex.mobile.platform.iap.model.VipNoticeGetReq()).subscribe((r, e) -> { });
        // Allows up to 400 rounds of 50 ms, about 20 seconds, for the response to arrive.
        for (int i = 0; i < 400 && seen.isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // Registers null under the same key before the assertion, so later requests are not
        // recorded. Exactly one response must have been seen.
        com.selvanex.mobile.platform.iap.IapRequests.registerListener("test", null);
        assertEquals(1, seen.size());
    }
}
