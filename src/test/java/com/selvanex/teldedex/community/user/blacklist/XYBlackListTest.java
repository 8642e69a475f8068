/*
 * Checks the blacklist screen against the test server: a user record and a blacklist entry for it
 * are posted, the screen is opened and the row's remove button clicked, then a second instance is
 * opened to see the result. Around each test the RxJava io scheduler is swapped for trampoline, so
 * the screen's io work runs on the calling thread before the looper is idled.
 */
package com.selvanex.teldedex.community.user.blacklist;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selvanex.teldedex.AppTestBase;
import com.selvanex.teldedex.R;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The blacklist screen lists the users I blocked, unblocks one with its button, and shows the hint once none is left. */
@RunWith(RobolectricTestRunner.class)
public class XYBlackListTest extends AppTestBase {

    @Before
    public void setUp() {
        // Work scheduled on Schedulers.io() runs synchronously on the trampoline scheduler, so
        // requests finish before the test idles the looper and asserts.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        // Restores RxJava's default scheduler handlers so the override does not carry into other
        // tests.
        RxJavaPlugins.reset();
    }

    @Test
    public void listsBlockedUsersAndUnblocksOne() throws Exception {
        post("stub/community/user", "{\"auid\":\"bl1\",\"nickName\":\"Blocked Bob\",\"avatarUrl\":\"\"}");
        // The entry is a JSON object, URL-encoded as the form field i, whose a names the blocked
        // user bl1.
        post("api/rest/u/blacklistAdd", "i=" + URLEncoder.encode("{\"a\":\"bl1\"}", "UTF-8"));

        XYBlackListActivity screen = Robolectric.buildActivity(XYBlackListActivity.class).setup().get();
        // Runs main-looper tasks due within the next two seconds, so posted and delayed UI updates
        // land before the checks.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        ListView list = screen.findViewById(R.id.listview_blacklist);
        assertEquals(View.VISIBLE, list.getVisibility());
        // Row 0 is built straight from the adapter with no view to recycle, so the check does not
        // depend on the list having been laid out.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Blocked Bob", ((TextView) row.findViewById(R.id.text_name)).getText().toString());

        row.findViewById(R.id.btn_remove).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // The first record on the remove path must carry the removed user's id as a.
        JsonObject sent = SERVER.records("api/rest/u/blacklistRemove").get(0).getAsJsonObject();
        assertEquals("bl1", sent.get("a").getAsString());

        // A fresh screen loads the list again; with bl1 removed it is empty, so the list must be
        // gone and the hint visible.
        XYBlackListActivity again = Robolectric.buildActivity(XYBlackListActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(View.GONE, again.findViewById(R.id.listview_blacklist).getVisibility());
        assertEquals(View.VISIBLE, again.findViewById(R.id.layout_hint_view).getVisibility());
    }
}
