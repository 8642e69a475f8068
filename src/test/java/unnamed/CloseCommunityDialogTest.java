/*
 * Gets the community service from BizServiceManager and builds its close-service tip with a
 * dismiss callback that only sets a flag. The tip is shown in a bare FragmentActivity and its
 * detail button is clicked. The test then checks that the callback ran and that the started intent
 * carries the page address in its "url" extra.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.selvanex.teldedex.AppTestBase;
import com.selvanex.teldedex.R;
import com.selvanex.teldedex.router.BizServiceManager;
import com.selvanex.teldedex.router.community.ICommunityService;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The community service's closing notice shows; its detail button closes it and opens the details page. */
@RunWith(RobolectricTestRunner.class)
public class CloseCommunityDialogTest extends AppTestBase {

    @Test
    public void detailOpensTheClosingPage() throws Exception {
        ICommunityService service = BizServiceManager.getService(ICommunityService.class);
        assertNotNull("the community service is registered", service);
        AtomicBoolean dismissed = new AtomicBoolean();
        // The callback runs when the tip is dismissed, so the flag shows that clicking detail also
        // closed the tip.
        BaseDialogFragment2 tip = service.createCloseServiceTipDialog(d -> dismissed.set(true));

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        tip.show(host.getSupportFragmentManager(), "close_community");
        // One second of looper time lets the fragment transaction commit and the dialog be
        // created, so getDialog returns a dialog before the click.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        tip.getDialog().findViewById(R.id.btn_detail).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertTrue(dismissed.get());
        Intent page = nextStarted(host);
        assertNotNull("the details page opens", page);
        assertEquals("http://community.example/docs/closeCommunity.html", page.getStringExtra("url"));
    }
}
