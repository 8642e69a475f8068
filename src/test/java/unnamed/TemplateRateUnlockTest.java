/*
 * Covers an effect-filter template that unlocks after a rating, and a VIP theme's detail page.
 * openLockedTemplate runs before each test. It opens the store with the LOCKED code, waits for the
 * store to start the detail activity, builds that activity, keeps its controller and saves the
 * parents of the add and added buttons. rateDialogAfterAdd clicks add and returns the dialog that
 * then shows. A rating that opens a market link lets the next add put "effectfilter_g2" into the
 * cache, while closing the dialog, or having no activity for market links, leaves the template
 * out. The VIP test starts from the home screen instead and does not use the fields set up before
 * it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.AppTestBase;
import com.selvanex.teldedex.MainActivity;
import com.selvanex.teldedex.templatex.TemplateManager;
import com.selvanex.teldedex.templatex.TemplateType;
import com.selvanex.teldedex.templatex.ui.TemplateDetailActivity;
import com.selvanex.teldedex.templatex.ui.TemplatePackageActivity;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * A store template locked until the user rates the app (server right 16003), through TemplateLockGate; and a VIP
 * theme's detail page (right 1110), whose VIP badge opens the premium page.
 */
@RunWith(RobolectricTestRunner.class)
public class TemplateRateUnlockTest extends AppTestBase {
    /**
     * This code is passed to the store, but the cache checks look for the package key
     * "effectfilter_g2", not this string.
     */
    private static final String LOCKED = "0x0400000000000012";

    /**
     * The controller is kept instead of the activity so tests can call pause and resume to mimic
     * coming back from the store.
     */
    private ActivityController<TemplateDetailActivity> detailScreen;
    private View add;
    private View added;

    @Before
    public void openLockedTemplate() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        TemplateManager.setup();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TemplatePackageActivity.class)
                .putExtra("MODEL_CODE", TemplateType.EFFECT_FILTER).putExtra("TEMPLATE_CODE_JUMP", LOCKED);
        Activity store = Robolectric.buildActivity(TemplatePackageActivity.class, intent).setup().get();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(store).getNextStartedActivity()) != null && next[0].getComponent() != null);
        detailScreen = Robolectric.buildActivity(TemplateDetailActivity.class, next[0]).setup();
        RecyclerView templates = detailScreen.get().findViewById(R.id.recyclerView);
        waitFor(() -> templates.getAdapter() != null && templates.getAdapter().getItemCount() == 3);
        add = (View) detailScreen.get().findViewById(R.id.btnAdd).getParent();
        added = (View) detailScreen.get().findViewById(R.id.btnAdded).getParent();
    }

    /**
     * Uses the same polling as elsewhere: up to 100 rounds of a 50 ms sleep plus one second of
     * looper time, failing by assertion if the condition stays false.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        boolean ok = done.getAsBoolean();
        for (int i = 0; i < 100 && !ok; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            ok = done.getAsBoolean();
        }
        assertTrue(ok);
    }

    private Dialog rateDialogAfterAdd() throws InterruptedException {
        add.performClick();
        // Any showing dialog ends the wait and its type is not checked, so the latest showing
        // dialog is taken to be the rating dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void addingAsksForARatingAndTheTemplateIsAddedOnceRated() throws Exception {
        Dialog rate = rateDialogAfterAdd();
        rate.findViewById(R.id.tv_pay_func).performClick();
        Intent market = shadowOf(detailScreen.get()).getNextStartedActivity();
        assertEquals("market://details?id=" + RuntimeEnvironment.getApplication().getPackageName(), market.getDataString());
        assertFalse(rate.isShowing());
        // Pause and resume mimic returning from the store. The add button stays visible
        // afterwards, and the package is added only on the next click.
        detailScreen.pause().resume(); // back from the store
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, add.getVisibility());

        add.performClick();
        waitFor(() -> added.getVisibility() == View.VISIBLE);
        assertTrue(TemplateManager.getTemplateCache(TemplateType.EFFECT_FILTER).getPackageMap().containsKey("effectfilter_g2"));
    }

    @Test
    public void ratingOnADeviceWithNoStoreAppKeepsTheTemplateLocked() throws Exception {
        Dialog rate = rateDialogAfterAdd();
        // With checkActivities on, Robolectric throws ActivityNotFoundException when a started
        // intent resolves to no activity. The finally turns it back off so later steps start
        // activities as usual.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // nothing handles market:// links
        try {
            rate.findViewById(R.id.tv_pay_func).performClick();
        } finally {
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        }
        // The dialog closes even though the launch failed, and after resume the template is still
        // not in the cache.
        assertFalse(rate.isShowing());
        detailScreen.pause().resume();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, add.getVisibility());
        assertFalse(TemplateManager.getTemplateCache(TemplateType.EFFECT_FILTER).getPackageMap().containsKey("effectfilter_g2"));
    }

    @Test
    public void theVipBadgeOfAVipThemeFromHomeShowsAndOpensThePremiumPage() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        RecyclerView options = home.findViewById(2131363909);
        // The first option's holder is created and bound by hand instead of waiting for a layout
        // pass, so its click listener exists before the click.
        RecyclerView.ViewHolder themes = options.getAdapter().createViewHolder(options, options.getAdapter().getItemViewType(0));
        options.getAdapter().bindViewHolder(themes, 0);
        // Earlier starts are cleared so that the next started activity read below must come from
        // this click.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        themes.itemView.performClick();
        Intent[] next = new Intent[1];
        // The application's shadow is read here, not the home activity's.
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null && next[0].getComponent() != null);
        assertEquals(TemplatePackageActivity.class.getName(), next[0].getComponent().getClassName());
        Activity store = Robolectric.buildActivity(TemplatePackageActivity.class, next[0]).setup().get();
        // one page per theme pack: the second, "Theme 2", is the VIP pack
        androidx.viewpager.widget.ViewPager pager = store.findViewById(R.id.viewPager);
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        pager.setCurrentItem(1);
        // The ViewPager adds page views as it fills, so the wait requires a second child with an
        // adapter and a laid-out first row. Child 1 is then taken to be the VIP page.
        waitFor(() -> pager.getChildCount() > 1 && ((RecyclerView) pager.getChildAt(1)).getAdapter() != null
                && ((RecyclerView) pager.getChildAt(1)).getLayoutManager().findViewByPosition(0) != null);
        RecyclerView vipThemes = (RecyclerView) pager.getChildAt(1);
        View row = vipThemes.getLayoutManager().findViewByPosition(0);
        // A real down-and-up pair at the row's centre is dispatched instead of performClick, so
        // the RecyclerView's own touch handling maps the tap to that row. Both events share down
        // time t, and the up comes 10 ms later.
        long t = SystemClock.uptimeMillis();
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        vipThemes.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        vipThemes.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
        waitFor(() -> (next[0] = shadowOf(store).getNextStartedActivity()) != null && next[0].getComponent() != null);
        // The detail page is opened for the second theme group, the one the VIP pack maps to.
        assertEquals("template_theme_g2", next[0].getStringExtra("TEMPLATE_GROUP_CODE"));
        Activity detail = Robolectric.buildActivity(TemplateDetailActivity.class, next[0]).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // the badge is drawn with a lock mark and is wide enough to tap
        View root = ((ViewGroup) detail.findViewById(android.R.id.content)).getChildAt(0);
        // The content view's first child is the root built with data binding, and its binding is
        // cast to reach selectImage.
        View badge = ((TemplateDetailItemBinding) DataBindingUtil.getBinding(root)).selectImage;
        assertTrue(((android.widget.ImageView) badge).getDrawable() != null);
        // A non-zero width and height shows the badge was laid out and can be tapped, not just
        // that it exists.
        assertTrue(badge.getWidth() > 0 && badge.getHeight() > 0);
        badge.performClick();
        Intent premium = shadowOf(detail).getNextStartedActivity();
        assertEquals("com.solletor.videomakermaster.AppPremiumActivity", premium.getComponent().getClassName());
    }

    @Test
    public void closingTheRatingKeepsTheTemplateLocked() throws Exception {
        Dialog rate = rateDialogAfterAdd();
        // iv_close dismisses the dialog without rating.
        rate.findViewById(R.id.iv_close).performClick();
        assertFalse(rate.isShowing());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, add.getVisibility());

        Dialog again = rateDialogAfterAdd();
        // A new dialog instance shows on the next add, so closing the first one left the lock in
        // place and the package stays out of the cache.
        assertTrue(again != rate && again.isShowing());
        assertFalse(TemplateManager.getTemplateCache(TemplateType.EFFECT_FILTER).getPackageMap().containsKey("effectfilter_g2"));
    }
}
