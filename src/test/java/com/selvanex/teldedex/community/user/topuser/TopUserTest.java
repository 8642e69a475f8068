/*
 * Covers the top-user screen, the two recommended-follow pages and the interest-tag page against
 * the test server. The first test expects star, with three fans, above minor, with none, follows
 * star from the list, then checks that the recommended page lists both users while the sign-up
 * page leaves out the now followed star. It then checks that tapping the cats tag lists star and
 * that the tags, the users and Next lie top to bottom. The other two tests check that a row
 * recycled from a user with a video shows no thumbnails for a user without any.
 */
package com.selvanex.teldedex.community.user.topuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.AppTestBase;
import com.selvanex.teldedex.R;
import com.selvanex.teldedex.community.user.recommend.RecommendFollowsPage;
import com.selvanex.teldedex.community.user.recommend.RecommendTagUserPage;
import com.selvanex.teldedex.community.user.recommend.RegisterFollowsPage;
import com.selvanex.teldedex.community.user.api.model.TagUserResponseResult;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import unnamed.RecommendUserStore;
import unnamed.TodoHelper;

/** To-do 916 opens the top users of a module, ranked by fans; following one posts the follow; the recommended users, the sign-up follows (without the followed one) open, and the interest tags list the users under each tag. */
@RunWith(RobolectricTestRunner.class)
public class TopUserTest extends AppTestBase {

    @Before
    public void setUp() {
        // Runs io work synchronously so each page's requests finish before the looper is idled.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        // Undoes the scheduler override so it does not reach other tests.
        RxJavaPlugins.reset();
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void todoOpensTopUsersRankedByFansAndFollowsOne() throws Exception {
        post("stub/community/user", "{\"auid\":\"star\",\"nickName\":\"Star\"}");
        post("stub/community/user", "{\"auid\":\"minor\",\"nickName\":\"Minor\"}");
        for (String fan : new String[]{"tf1", "tf2", "tf3"}) {
            // tf1 to tf3 follow star, so star has three fans and minor none, which must put star
            // first.
            post("api/rest/u/follow", "e=" + fan + "&i=" + URLEncoder.encode("{\"a\":\"star\"}", "UTF-8"));
        }
        LoginUserInfo me = new LoginUserInfo();
        me.auid = "topviewer";
        me.token = "t1";
        // topviewer is the signed-in user, and so the one who follows star below.
        UserServiceProxy.saveLoginUserInfo(me);

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The b payload is an escaped JSON string with the module id m1 and the title Stars, which
        // the screen's title must show.
        TodoHelper.executeTodoParam(from, TodoHelper.parseTodoParam(
                "{\"a\":\"916\",\"b\":\"{\\\"moduleid\\\":\\\"m1\\\",\\\"title\\\":\\\"Stars\\\"}\"}"));
        Intent started = nextStarted(from);
        assertNotNull("to-do 916 starts a screen", started);
        assertEquals(TopUserActivity.class.getName(), started.getComponent().getClassName());

        TopUserActivity page = Robolectric.buildActivity(TopUserActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("Stars", ((TextView) page.findViewById(R.id.textview_title)).getText().toString());
        RecyclerView list = page.findViewById(R.id.recycler_view);
        // Child 0 is the first laid-out row, where the top-ranked user must appear.
        TextView first = list.getChildAt(0).findViewById(R.id.textview_name);
        assertEquals("Star", first.getText().toString());

        list.getChildAt(0).findViewById(R.id.btn_follow_state).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        java.util.List<com.google.gson.JsonElement> follows = SERVER.records("api/rest/u/follow");
        // The last follow record is the tap's and must target star.
        assertEquals("star", follows.get(follows.size() - 1).getAsJsonObject().get("a").getAsString());

        // the recommended-user pages, which nothing in the app starts (opened by their intents)
        Activity recommended = Robolectric.buildActivity(RecommendFollowsPage.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // The recommended page counts both users, star included even though topviewer now follows
        // star.
        assertEquals("Star and Minor", 2, wrapped(recommended).getCount());
        Activity register = Robolectric.buildActivity(RegisterFollowsPage.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // The sign-up page leaves out star, followed above, so only minor remains.
        assertEquals("the users not yet followed", 1, wrapped(register).getCount());
        assertEquals("Minor", ((RecommendUserStore.RecommendUserInfo) wrapped(register).getItem(0)).nickname);
        // the interest tags: the server's tags, each listing the users with videos under it
        post("stub/community/video", "{\"puid\":\"tv1\",\"pver\":\"1\",\"ownerAuid\":\"star\",\"tags\":\"cats\"}");
        // star's video tv1 is tagged cats just before this page opens; visible() attaches the
        // window so the positions compared below are real.
        Activity tags = Robolectric.buildActivity(RecommendTagUserPage.class).setup().visible().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        ViewGroup tagSet = tags.findViewById(R.id.tag_set_view);
        // The tag set holds each row of tags as a child group; there is one row here, and cats is
        // the first label in it.
        assertEquals("one row of tags", 1, tagSet.getChildCount());
        TextView cats = (TextView) ((ViewGroup) tagSet.getChildAt(0)).getChildAt(0);
        assertEquals("cats", cats.getText().toString());
        tap(cats);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        ListView userList = tags.findViewById(R.id.community_fans_listview);
        ListAdapter tagUsers = userList.getAdapter();
        assertEquals("the user with a video under the tag", 1, tagUsers.getCount());
        // Only star has a video under cats, so the tag's user list holds star alone.
        assertEquals("Star", ((TagUserResponseResult.TagUserInfo) tagUsers.getItem(0)).name);
        // the page reads top to bottom: the tags, the users under them, then Next
        View next = tags.findViewById(R.id.btn_next);
        // The first user row must be drawn before its position is compared.
        assertDrawn(userList.getChildAt(0));
        // Window coordinates let views under different parents be compared; the first user row
        // must start at or below the tag set's bottom edge.
        assertTrue("the users lie below the tags", bottom(tagSet) <= top(userList.getChildAt(0)));
        assertTrue("Next lies below the users", bottom(userList) <= top(next));
        tap(next);
        // Tapping Next must finish the page.
        assertTrue("Next closes the page", tags.isFinishing());
    }

    /**
     * On the sign-up page star's single video gives one thumbnail; getView is then asked for minor
     * with star's row as the view to recycle, and that row must drop the thumbnail.
     */
    @Test
    public void signUpFollowsRowOfUserWithoutVideosShowsNoThumbnails() throws Exception {
        post("stub/community/user", "{\"auid\":\"star\",\"nickName\":\"Star\"}");
        post("stub/community/user", "{\"auid\":\"minor\",\"nickName\":\"Minor\"}");
        post("stub/community/video", "{\"puid\":\"sv1\",\"pver\":\"1\",\"ownerAuid\":\"star\",\"coverUrl\":\"c.png\"}");
        LoginUserInfo me = new LoginUserInfo();
        me.auid = "stripviewer";
        me.token = "t1";
        UserServiceProxy.saveLoginUserInfo(me);

        Activity register = Robolectric.buildActivity(RegisterFollowsPage.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        ListView list = register.findViewById(R.id.community_fans_listview);
        ListAdapter users = wrapped(register);
        // full and none hold the first index whose owner is star or minor; each stays -1 if no
        // such user is listed.
        int full = -1, none = -1;
        for (int i = 0; i < users.getCount(); i++) {
            String owner = ((RecommendUserStore.RecommendUserInfo) users.getItem(i)).ownerId;
            if (full < 0 && owner.equals("star")) full = i;
            if (none < 0 && owner.equals("minor")) none = i;
        }
        // A null view to recycle makes the adapter build a fresh row for star.
        View row = users.getView(full, null, list);
        assertEquals("the user's one video", 1, ((ViewGroup) row.findViewById(R.id.layout_videolist)).getChildCount());
        // the list recycles the row for the user without videos
        row = users.getView(none, row, list);
        // The recycled row, now showing minor, who has no videos, must hold no thumbnail views.
        assertEquals("no thumbnails left from the row's last user", 0, ((ViewGroup) row.findViewById(R.id.layout_videolist)).getChildCount());
    }

    /**
     * The same recycling check on the recommended page, where star's row needs only to show some
     * thumbnails.
     */
    @Test
    public void recommendedRowOfUserWithoutVideosShowsNoThumbnails() throws Exception {
        post("stub/community/user", "{\"auid\":\"star\",\"nickName\":\"Star\"}");
        post("stub/community/user", "{\"auid\":\"minor\",\"nickName\":\"Minor\"}");
        post("stub/community/video", "{\"puid\":\"sv1\",\"pver\":\"1\",\"ownerAuid\":\"star\",\"coverUrl\":\"c.png\"}");
        LoginUserInfo me = new LoginUserInfo();
        me.auid = "stripviewer";
        me.token = "t1";
        UserServiceProxy.saveLoginUserInfo(me);

        Activity recommended = Robolectric.buildActivity(RecommendFollowsPage.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        ListView list = recommended.findViewById(R.id.community_fans_listview);
        ListAdapter users = wrapped(recommended);
        int full = -1, none = -1;
        for (int i = 0; i < users.getCount(); i++) {
            String owner = ((RecommendUserStore.RecommendUserInfo) users.getItem(i)).ownerId;
            if (full < 0 && owner.equals("star")) full = i;
            if (none < 0 && owner.equals("minor")) none = i;
        }
        View row = users.getView(full, null, list);
        assertTrue("the user's videos", ((ViewGroup) row.findViewById(R.id.layout_videolist)).getChildCount() > 0);
        // the list recycles the row for the user without videos
        row = users.getView(none, row, list);
        assertEquals("no thumbnails left from the row's last user", 0, ((ViewGroup) row.findViewById(R.id.layout_videolist)).getChildCount());
    }

    /**
     * Returns the y of the view's top edge in window coordinates.
     */
    private static int top(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return at[1];
    }

    /**
     * Adds the view's height to its top, giving the bottom edge in the same coordinates.
     */
    private static int bottom(View v) {
        return top(v) + v.getHeight();
    }

    /**
     * The list's adapter is cast to HeaderViewListAdapter and unwrapped, so counts and positions
     * cover the users alone, without header or footer views.
     */
    private static ListAdapter wrapped(Activity page) {
        return ((HeaderViewListAdapter) ((ListView) page.findViewById(R.id.community_fans_listview)).getAdapter()).getWrappedAdapter();
    }
}
