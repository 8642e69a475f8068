/*
 * Drives the fans list page against the test server. Setup posts user fan1, a follow from fan1 to
 * owner1, and signs owner1 in, then opens the page with the extras for owner1's fans. The fan's
 * follow button is tapped twice: the first tap must post a follow of fan1, and the second must
 * show a confirmation dialog and post an unfollow only after its positive button is clicked. The
 * io scheduler is trampolined around each test so requests finish before the looper is idled.
 */
package com.selvanex.teldedex.community.user.follow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.DialogInterface;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.AppTestBase;
import com.selvanex.teldedex.R;
import com.selvanex.teldedex.router.user.UserServiceProxy;
import com.selvanex.teldedex.router.user.model.LoginUserInfo;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** My fans list comes from the server; following a fan posts the follow, unfollowing asks first. */
@RunWith(RobolectricTestRunner.class)
public class UserFollowListTest extends AppTestBase {

    @Before
    public void setUp() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    /**
     * Returns the attached child row whose fans_name text equals name, or null if none does. Only
     * rows the RecyclerView has laid out are searched, and children without a fans_name view are
     * skipped.
     */
    private static View rowOf(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.fans_name);
            if (text != null && name.equals(text.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void fansListFollowsBackAndUnfollowsAfterConfirming() throws Exception {
        post("stub/community/user", "{\"auid\":\"fan1\",\"nickName\":\"Fan One\"}");
        // e is the follower and the encoded a the followed user, so fan1 becomes one of owner1's
        // fans.
        post("api/rest/u/follow", "e=fan1&i=" + URLEncoder.encode("{\"a\":\"owner1\"}", "UTF-8"));
        LoginUserInfo me = new LoginUserInfo();
        me.auid = "owner1";
        me.token = "t1";
        UserServiceProxy.saveLoginUserInfo(me);

        // what CommunityRouter.openUserFollowList puts for the fans page (mode 1)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserFollowListActivity.class)
                .putExtra("extra_userid", "owner1").putExtra("extra_mode", 1);
        UserFollowListActivity page = Robolectric.buildActivity(UserFollowListActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // The fans page's RecyclerView has the id listview_search.
        RecyclerView list = page.findViewById(R.id.listview_search);
        View row = rowOf(list, "Fan One");
        assertNotNull("fan row shown", row);

        row.findViewById(R.id.btn_follow_state).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Record 0 is the setup follow posted above, whose a is owner1, so the tap's follow is
        // record 1 and its a must be fan1.
        assertEquals("fan1", SERVER.records("api/rest/u/follow").get(1).getAsJsonObject().get("a").getAsString());

        // Unfollow records are counted first as a baseline, so the checks hold whatever unfollow
        // records the server already holds.
        int unfollows = SERVER.records("api/rest/u/unfollow").size();
        // fan1 is now followed, so this second tap must ask first rather than post.
        row.findViewById(R.id.btn_follow_state).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("no unfollow before the answer", unfollows, SERVER.records("api/rest/u/unfollow").size());
        // The latest dialog shown is taken as the confirmation; its positive button is the answer
        // that goes ahead.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Exactly one unfollow is posted once the answer is given.
        assertEquals(unfollows + 1, SERVER.records("api/rest/u/unfollow").size());
    }
}
