package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.AppTestBase;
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

/** Job G9: a store template locked until the user rates the app (server right 16003), through TemplateLockGate. */
@RunWith(RobolectricTestRunner.class)
public class TemplateRateUnlockTest extends AppTestBase {
    private static final String LOCKED = "0x0400000000000012";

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
        detailScreen.pause().resume(); // back from the store
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, add.getVisibility());

        add.performClick();
        waitFor(() -> added.getVisibility() == View.VISIBLE);
        assertTrue(TemplateManager.getTemplateCache(TemplateType.EFFECT_FILTER).getPackageMap().containsKey("effectfilter_g2"));
    }

    @Test
    public void closingTheRatingKeepsTheTemplateLocked() throws Exception {
        Dialog rate = rateDialogAfterAdd();
        rate.findViewById(R.id.iv_close).performClick();
        assertFalse(rate.isShowing());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, add.getVisibility());

        Dialog again = rateDialogAfterAdd();
        assertTrue(again != rate && again.isShowing());
        assertFalse(TemplateManager.getTemplateCache(TemplateType.EFFECT_FILTER).getPackageMap().containsKey("effectfilter_g2"));
    }
}
