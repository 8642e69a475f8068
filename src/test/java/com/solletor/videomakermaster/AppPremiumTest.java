package com.solletor.videomakermaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.databinding.DataBindingUtil;

import com.android.billingclient.api.BillingClientImpl;
import com.selvanex.teldedex.AppTestBase;
import com.selvanex.teldedex.MainActivity;
import com.solletor.videomakermaster.iap.ViewItemOffer;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppConfig;
import unnamed.AppPrefs;
import unnamed.IapOffersBindingBase;

/**
 * A free user meets the premium page; buying is refused while unpaid; a purchase the store reports unlocks premium;
 * a store that lists no plans leaves the page with its query error (retry, dismiss).
 */
@RunWith(RobolectricTestRunner.class)
public class AppPremiumTest extends AppTestBase {

    /** The store forgets the test's products and purchases, and the user is free again (AppPrefs outlives a test's application). */
    @After
    public void clearStore() {
        BillingClientImpl.clearTestPurchases();
        AppPrefs.getInstance(RuntimeEnvironment.getApplication()).setPremiumSubscribed(false);
        AppPrefs.getInstance(RuntimeEnvironment.getApplication()).setPremiumOneTime(false);
    }

    /** The app opened from a "yume" link: splash (policy accepted), then home, which opens the premium page for a free user. */
    private static AppPremiumActivity premiumPageFromLink() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("yume://premium"), RuntimeEnvironment.getApplication(), AppSplashActivity.class);
        AppSplashActivity splash = Robolectric.buildActivity(AppSplashActivity.class, link).setup().get();
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        splash.findViewById(com.selvanex.mobile.core.monitor.R.id.btn_accept_policy).performClick();
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        // home opens the premium page (slow machines: wait for it, past any other screen home opened first)
        Intent next = null;
        for (int i = 0; i < 50 && (next == null || !AppPremiumActivity.class.getName().equals(next.getComponent().getClassName())); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Intent started = shadowOf(main).getNextStartedActivity();
            next = started != null ? started : next;
        }
        assertEquals(AppPremiumActivity.class.getName(), next.getComponent().getClassName());
        AppPremiumActivity page = Robolectric.buildActivity(AppPremiumActivity.class, next).setup().visible().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return page;
    }

    private static IapOffersBindingBase binding(AppPremiumActivity page) {
        return DataBindingUtil.getBinding(((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0));
    }

    /** Asserts that each text a plan card shows stands out from the card's colour (contrast 4.5:1 at least). */
    private static void assertTextsReadable(ViewItemOffer plan) {
        Bitmap card = Bitmap.createBitmap(plan.getWidth(), plan.getHeight(), Bitmap.Config.ARGB_8888);
        plan.draw(new Canvas(card));
        int background = card.getPixel(1, 1);
        for (int id : new int[] {R.id.item_header_text, R.id.strike_price_text, R.id.price_text, R.id.period_text, R.id.subscription_text}) {
            TextView text = plan.findViewById(id);
            if (text.isShown()) {
                double contrast = ColorUtils.calculateContrast(text.getCurrentTextColor(), background | 0xFF000000);
                assertTrue(text.getResources().getResourceEntryName(id) + " " + contrast, contrast >= 4.5);
            }
        }
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void freeUserSeesTheStoresPlansAndCannotBuyWhileUnpaidThenAStorePurchaseUnlocksPremium() {
        BillingClientImpl.addTestProduct("subs", "{\"productId\":\"sub_1_year_orginal\",\"type\":\"subs\",\"price\":\"$29.99\",\"price_amount_micros\":29990000,\"price_currency_code\":\"USD\"}");
        BillingClientImpl.addTestProduct("subs", "{\"productId\":\"subs_1_month\",\"type\":\"subs\",\"price\":\"$4.99\",\"price_amount_micros\":4990000,\"price_currency_code\":\"USD\"}");
        BillingClientImpl.addTestProduct("inapp", "{\"productId\":\"one_time_purchase\",\"type\":\"inapp\",\"price\":\"$59.99\",\"price_amount_micros\":59990000,\"price_currency_code\":\"USD\"}");
        AppPremiumActivity page = premiumPageFromLink();
        IapOffersBindingBase views = binding(page);
        assertEquals("$59.99", ((TextView) views.oneTimePlan.findViewById(R.id.price_text)).getText().toString());
        for (ViewItemOffer plan : new ViewItemOffer[] {views.yearlyPlan, views.monthlyPlan, views.oneTimePlan}) {
            assertDrawn(plan);
            assertTextsReadable(plan);
        }

        // the store is up but nothing is paid: the purchase flow answers unavailable, nothing unlocks
        views.continueButton.performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(AppConfig.getInstance().isPremium());
        assertFalse(page.isFinishing());
        views.restoreButton.performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(page.getString(2131886525), ShadowToast.getTextOfLatestToast());
        assertFalse(AppConfig.getInstance().isPremium());

        // the store now reports the yearly subscription as owned: restore unlocks premium and closes the page
        BillingClientImpl.addTestPurchase("subs", "{\"productId\":\"sub_1_year_orginal\",\"purchaseToken\":\"token-1\",\"purchaseState\":1,\"acknowledged\":true}", "signature");
        views.restoreButton.performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(AppConfig.getInstance().isPremium());
        assertTrue(page.isFinishing());
    }

    @Test
    public void storeListingNoPlansShowsTheQueryErrorWhoseRetryAsksAgainAndWhoseDismissClosesThePage() {
        AppPremiumActivity page = premiumPageFromLink();
        Dialog error = ShadowDialog.getLatestDialog();
        assertTrue(error.isShowing());
        // retry: the store is asked again, lists nothing again, and the error comes back
        error.findViewById(2131364592).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Dialog again = ShadowDialog.getLatestDialog();
        assertNotSame(error, again);
        assertTrue(again.isShowing());
        assertFalse(page.isFinishing());
        again.findViewById(2131364449).performClick();
        assertTrue(page.isFinishing());
        assertFalse(AppConfig.getInstance().isPremium());
    }
}
