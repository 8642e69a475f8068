/*
 * Checks that a user's profile lists only the videos that user liked. Setup posts users painter
 * and maker, two videos by maker, a like of lv1 by painter, and signs a visitor in; to-do 3001 for
 * painter then starts the profile screen. The grid behind the liked page is found from that page's
 * empty hint view and must hold exactly lv1. Because lv2 was never liked, this proves the liked
 * tab does not simply list every video.
 */
package com.selvanex.teldedex.community.user.otheruser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.AppTestBase;
import com.selvanex.teldedex.community.video.api.model.VideoDetailInfo;
import com.selvanex.teldedex.router.user.UserServiceProxy;
import com.selvanex.teldedex.router.user.model.LoginUserInfo;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.TodoHelper;
import unnamed.LikedVideoGridAdapter;

/** The videos a user liked are kept on the server and listed on the liked tab of the user's profile. */
@RunWith(RobolectricTestRunner.class)
public class LikedVideoListTest extends AppTestBase {

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void likedTabListsTheUsersLikes() throws Exception {
        // The trampoline io scheduler is set here rather than in a @Before; tearDown's reset still
        // undoes it after the test.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        post("stub/community/user", "{\"auid\":\"painter\",\"nickName\":\"Painter\"}");
        post("stub/community/user", "{\"auid\":\"maker\",\"nickName\":\"Maker\"}");
        post("stub/community/video", "{\"puid\":\"lv1\",\"pver\":\"1\",\"ownerAuid\":\"maker\",\"title\":\"Kite\"}");
        post("stub/community/video", "{\"puid\":\"lv2\",\"pver\":\"1\",\"ownerAuid\":\"maker\",\"title\":\"Sea\"}");
        // e is the user who likes and the encoded a the video, so painter likes lv1 and nothing
        // else.
        post("api/rest/v/vl", "e=painter&i=" + URLEncoder.encode("{\"a\":\"lv1\",\"c\":0}", "UTF-8"));
        LoginUserInfo me = new LoginUserInfo();
        me.auid = "visitor";
        me.token = "t1";
        // The signed-in viewer is visitor, not painter, and the screen built below is
        // UserOtherInfoActivity.
        UserServiceProxy.saveLoginUserInfo(me);

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The to-do is a JSON string whose a is 3001 and whose b is itself an escaped JSON string
        // carrying painter as its a.
        TodoHelper.executeTodoParam(from, TodoHelper.parseTodoParam("{\"a\":\"3001\",\"b\":\"{\\\"a\\\":\\\"painter\\\"}\"}"));
        Intent started = nextStarted(from);
        assertNotNull("to-do 3001 starts a screen", started);
        // The intent the to-do started is used to build the profile screen, so the screen receives
        // exactly what the to-do put in it.
        UserOtherInfoActivity page = Robolectric.buildActivity(UserOtherInfoActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        LikedVideoGridAdapter liked = likedGrid(page.getWindow().getDecorView());
        assertNotNull("the profile has a liked-videos grid", liked);
        // Only lv1 was liked, so the grid must hold one data item and not two.
        assertEquals(1, liked.getDataCount());
        VideoDetailInfo video = liked.getItem(0, true);
        assertEquals("lv1", video.strPuid);
    }

    /** The grid of the liked page (the page that holds the "no liked videos" hint). */
    private static LikedVideoGridAdapter likedGrid(View root) {
        // Starts at the liked page's hint view and climbs its parents until one whose subtree
        // holds a recyclerView id; findViewById also matches the view itself. The nearest such
        // ancestor is the liked page, so its grid's adapter is returned, and null comes back when
        // the hint or such an ancestor is missing.
        View p = root.findViewById(com.selvanex.teldedex.R.id.user_no_like_video);
        while (p != null && p.findViewById(com.selvanex.teldedex.R.id.recyclerView) == null) {
            p = (View) p.getParent();
        }
        return p == null ? null : (LikedVideoGridAdapter) ((RecyclerView) p.findViewById(com.selvanex.teldedex.R.id.recyclerView)).getAdapter();
    }
}
