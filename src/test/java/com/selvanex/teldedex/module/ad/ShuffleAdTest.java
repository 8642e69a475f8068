/*
 * Tests the reward-ad page's timed close button. After creation the loading view shows and close
 * is hidden until 3000 ms have passed. A refresh hides close again and restarts the same 3-second
 * delay. Clicking close finishes the page, and stopping it logs the load count.
 */
package com.selvanex.teldedex.module.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.selvanex.teldedex.AppTestBase;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The reward-ad page loads behind its loading view; close comes back 3 s after each (re)load and leaves the page;
 * stopping reports the load count. */
@RunWith(RobolectricTestRunner.class)
public class ShuffleAdTest extends AppTestBase {

    @Test
    public void closeAppearsThreeSecondsAfterEachLoadAndLeavesThePage() {
        org.robolectric.android.controller.ActivityController<ShuffleAdActivity> run =
                Robolectric.buildActivity(ShuffleAdActivity.class).setup();
        ShuffleAdActivity page = run.get();
        View close = page.findViewById(R.id.shuffle_ad_close_btn);
        assertEquals(View.VISIBLE, page.findViewById(R.id.shuffle_ad_loading_view).getVisibility());
        assertEquals(View.GONE, close.getVisibility());
        // 2900 ms is just under the delay, so close is still gone. Another 200 ms brings the total
        // to 3100 ms, and close appears.
        ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, close.getVisibility());
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, close.getVisibility());

        // The refresh must hide close and show the loading view again at once, before any time
        // passes.
        page.findViewById(R.id.shuffle_ad_refresh).performClick();
        assertEquals(View.GONE, close.getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.shuffle_ad_loading_view).getVisibility());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, close.getVisibility());
        assertFalse(page.isFinishing());
        close.performClick();
        assertTrue(page.isFinishing());
        // Pausing and then stopping logs "reward_ad_page_event {count=2}" under ContextHost. The
        // count is two: the first load plus one refresh.
        run.pause().stop();
        assertTrue(org.robolectric.shadows.ShadowLog.getLogsForTag("ContextHost").stream()
                .anyMatch(log -> log.msg.equals("reward_ad_page_event {count=2}")));
    }
}
