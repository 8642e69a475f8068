/*
 * Opens the template store on an effect-filter code, follows the detail activity the store starts,
 * and takes the add button through the reward-ad path. waitFor polls a condition up to 100 times,
 * sleeping 50 ms and idling the main looper for one second each round, and fails the test if the
 * condition never holds. The first add shows FullWidthRewardAdDialog; pressing its button closes
 * the dialog and shows a toast without adding the package yet. The second add opens no dialog and
 * puts "effectfilter_g1" into the effect-filter cache. TemplatePurchaseHelper is then asked
 * whether the same code still needs buying.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.AppTestBase;
import com.selvanex.teldedex.template.data.TemplatePurchaseHelper;
import com.selvanex.teldedex.templatex.TemplateManager;
import com.selvanex.teldedex.templatex.TemplateType;
import com.selvanex.teldedex.templatex.ui.TemplateDetailActivity;
import com.selvanex.teldedex.templatex.ui.TemplatePackageActivity;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** A store template the server locks for a reward ad (right 1109) is unlocked through the reward dialog, then added. */
@RunWith(RobolectricTestRunner.class)
public class TemplateAdUnlockTest extends AppTestBase {

    /**
     * The condition is checked once before any sleep, so a condition that already holds costs no
     * wait. At worst the loop spends about five seconds of real time across its 100 rounds.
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

    @Test
    public void rewardDialogUnlocksTheTemplateThenItIsAdded() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        TemplateManager.setup();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TemplatePackageActivity.class)
                .putExtra("MODEL_CODE", TemplateType.EFFECT_FILTER).putExtra("TEMPLATE_CODE_JUMP", "0x040000000000000D");
        Activity store = Robolectric.buildActivity(TemplatePackageActivity.class, intent).setup().get();
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda keep the intent it found. An intent with no
        // component does not end the wait, so the test only moves on after an explicit activity
        // start.
        waitFor(() -> (next[0] = shadowOf(store).getNextStartedActivity()) != null && next[0].getComponent() != null);
        Activity detail = Robolectric.buildActivity(TemplateDetailActivity.class, next[0]).setup().get();
        RecyclerView templates = detail.findViewById(R.id.recyclerView);
        // The detail page must have three bound items before add is used, which shows its template
        // group has loaded.
        waitFor(() -> templates.getAdapter() != null && templates.getAdapter().getItemCount() == 3);
        // The tests click and watch the parents of btnAdd and btnAdded, not the buttons
        // themselves.
        View add = (View) detail.findViewById(R.id.btnAdd).getParent();
        View added = (View) detail.findViewById(R.id.btnAdded).getParent();

        add.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof FullWidthRewardAdDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog reward = ShadowDialog.getLatestDialog();
        // no ad is ready: the dialog offers the lucky download
        assertEquals(detail.getString(R.string.xiaoying_str_reward_video_ad_to_luckily_download_title),
                ((TextView) reward.findViewById(R.id.reward_com_video_ad_description)).getText().toString());
        // The button pressed is the dialog's function button, shown here with the lucky-download
        // text because no ad is ready.
        reward.findViewById(R.id.reward_com_video_ad_fun_button).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(reward.isShowing());
        assertEquals(detail.getString(R.string.xiaoying_str_reward_video_ad_to_congrats_get), ShadowToast.getTextOfLatestToast());
        // Closing the dialog only unlocks the template; the package is not in the cache yet.
        assertFalse(TemplateManager.getTemplateCache(TemplateType.EFFECT_FILTER).getPackageMap().containsKey("effectfilter_g1"));

        add.performClick(); // unlocked now: no dialog, the package is added
        waitFor(() -> added.getVisibility() == View.VISIBLE);
        assertTrue(TemplateManager.getTemplateCache(TemplateType.EFFECT_FILTER).getPackageMap().containsKey("effectfilter_g1"));
        // The dialog from the first add is still the latest one, which proves the second add
        // opened no new dialog.
        assertTrue(reward == ShadowDialog.getLatestDialog());
        // the editor module saw the server's answer too: an ad-locked template is not one to be bought
        assertFalse(TemplatePurchaseHelper.isNeedToPurchase("0x040000000000000D"));
    }
}
