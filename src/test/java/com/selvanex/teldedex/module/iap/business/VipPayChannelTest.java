/*
 * Checks that tapping pay on the VIP page, while the fake store holds no purchase, ends in exactly
 * one failed purchase result and no VIP, and that a later restore, once the store reports an owned
 * subscription, unlocks VIP. The page comes from VipMembershipTest.vipPage, results are caught by
 * this object's subscriber on the default EventBus, and the store's test purchases are cleared
 * after each test.
 */
package com.selvanex.teldedex.module.iap.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.android.billingclient.api.BillingClientImpl;
import com.selvanex.teldedex.AppTestBase;
import com.selvanex.teldedex.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.runner.RunWith;
import org.junit.Test;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import unnamed.EventPurchaseResult;
import unnamed.VipManager;

/** Paying on the VIP page goes through the Play channel, which stays unpaid until the store reports a purchase. */
@RunWith(RobolectricTestRunner.class)
public class VipPayChannelTest extends AppTestBase {
    /**
     * Purchase results the subscriber below receives, in arrival order; the test expects exactly
     * one after the pay tap.
     */
    private final List<EventPurchaseResult> payResults = new ArrayList<>();

    @Subscribe
    public void onPurchaseResult(EventPurchaseResult result) {
        payResults.add(result);
    }

    @After
    public void clearStore() {
        BillingClientImpl.clearTestPurchases();
        // Unregistering keeps this instance from receiving results posted in later tests; it pairs
        // with the register in the test body.
        EventBus.getDefault().unregister(this);
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void payingThroughThePlayChannelStaysUnpaidUntilTheStoreReportsThePurchase() throws Exception {
        VipMembershipActivity page = VipMembershipTest.vipPage();
        // Registering only after the page is open means only results posted from here on are
        // recorded.
        EventBus.getDefault().register(this);
        TextView pay = page.findViewById(R.id.tv_btn_pay);
        tap(pay);
        // Up to 200 rounds of 50 ms real time plus one second of looper time each, so background
        // billing work and main-thread posts can both finish; the loop stops as soon as a result
        // arrives.
        for (int i = 0; i < 200 && payResults.isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        // the Play channel answered: nothing was paid
        assertEquals(1, payResults.size());
        assertFalse(payResults.get(0).success);
        assertFalse(VipManager.getInstance().isVip());

        // the store now reports the subscription as owned: restore on the page unlocks VIP
        BillingClientImpl.addTestPurchase("subs", "{\"productId\":\"premium_platinum_yearly\",\"purchaseToken\":\"token-1\",\"purchaseState\":1,\"acknowledged\":true}", "signature");
        tap(page.findViewById(R.id.tv_restore));
        for (int i = 0; i < 40 && !VipManager.getInstance().isVip(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        assertTrue(VipManager.getInstance().isVip());
    }
}
