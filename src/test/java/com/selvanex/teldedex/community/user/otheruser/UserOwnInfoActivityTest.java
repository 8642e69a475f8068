package com.selvanex.teldedex.community.user.otheruser;

import static com.solletor.videomakermaster.MyStudioTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.selvanex.teldedex.AppTestBase;
import com.selvanex.teldedex.R;
import com.selvanex.teldedex.router.user.UserServiceProxy;
import com.selvanex.teldedex.router.user.model.LoginUserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import unnamed.CommunityRouter;

/** The signed-in user's own page, opened from a user link, lists the user's works from the server. */
@RunWith(RobolectricTestRunner.class)
public class UserOwnInfoActivityTest extends AppTestBase {

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void ownPageListsMyWorks() throws Exception {
        UserOwnInfoActivity own = ownPage("mia", "{\"puid\":\"pv1\",\"ownerAuid\":\"mia\",\"title\":\"Trip\"}",
                "{\"puid\":\"pv2\",\"ownerAuid\":\"mia\",\"title\":\"Beach\"}");
        await(() -> {
            RecyclerView works = own.findViewById(R.id.studio_task_listview);
            // the works themselves: the grid's item count also holds its header and load-more rows
            return works != null && works.getAdapter() instanceof unnamed.BaseRecyclerAdapter
                    && ((unnamed.BaseRecyclerAdapter<?>) works.getAdapter()).getDataCount() >= 2;
        });
        java.util.List<com.selvanex.teldedex.community.video.api.model.VideoDetailInfo> mine =
                unnamed.VideoListManager.getInstance().videoListModel.dataList;
        assertEquals(2, mine.size());
        assertEquals("mia", mine.get(0).strOwner_uid);
        await(() -> own.findViewById(R.id.user_edit_info).isShown());
        TextView edit = own.findViewById(R.id.user_edit_info);
        assertReadable(edit);
    }

    /** A work deleted on the server leaves the own page's grid at once. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void deletedWorkLeavesTheGrid() throws Exception {
        UserOwnInfoActivity own = ownPage("ada", "{\"puid\":\"pd1\",\"pver\":\"1\",\"ownerAuid\":\"ada\",\"title\":\"Trip\"}",
                "{\"puid\":\"pd2\",\"pver\":\"1\",\"ownerAuid\":\"ada\",\"title\":\"Beach\"}");
        RecyclerView works = own.findViewById(R.id.studio_task_listview);
        await(() -> ((unnamed.BaseRecyclerAdapter<?>) works.getAdapter()).getDataCount() == 2);
        unnamed.VideoUtils.deleteVideo(own, "pd1", "1", false, null);
        await(() -> ((unnamed.BaseRecyclerAdapter<?>) works.getAdapter()).getDataCount() == 1);
    }

    /** The empty Videos tab's button says what its chooser does (gallery, camera or my videos), not "OK". */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void emptyVideosTabOffersToAddAVideo() throws Exception {
        UserOwnInfoActivity own = ownPage("noa");
        TextView[] add = new TextView[1];
        await(() -> (add[0] = withText(own.getWindow().getDecorView(), "Add a video")) != null);
        tap(add[0]);
        await(() -> ShadowDialog.getLatestDialog() != null
                && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Shoot a video") != null);
    }

    /** The own page opened on the tab a publish asked for stays on it when the screen pauses and resumes. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void tabAskedForStaysAfterPauseAndResume() throws Exception {
        new unnamed.TaskNavigator().setTargetIndex(1);
        ActivityController<UserOwnInfoActivity> page =
                Robolectric.buildActivity(UserOwnInfoActivity.class, ownPageIntent("lea")).setup().visible();
        ViewPager tabs = page.get().findViewById(R.id.studio_view_pager);
        await(() -> tabs.getCurrentItem() == 1);

        page.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, tabs.getCurrentItem());
    }

    /** Tapping the own page's fans count opens the fans list of that user. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void fansCountOpensMyFansList() throws Exception {
        UserOwnInfoActivity own = ownPage("ida");
        await(() -> own.findViewById(R.id.user_fans_layout).isShown());
        tap(own.findViewById(R.id.user_fans_layout));
        Intent list = nextStarted(own);
        assertEquals("ida", list.getStringExtra("extra_userid"));
        assertEquals(1, list.getIntExtra("extra_mode", 0));
    }

    /** The own page of a signed-in user with these works (the server is shared by the tests: one user a test). */
    private static UserOwnInfoActivity ownPage(String auid, String... works) throws Exception {
        return Robolectric.buildActivity(UserOwnInfoActivity.class, ownPageIntent(auid, works)).setup().visible().get();
    }

    /** What opens the own page of a signed-in user with these works. */
    private static Intent ownPageIntent(String auid, String... works) throws Exception {
        post("stub/community/user", "{\"auid\":\"" + auid + "\",\"nickName\":\"Mia\"}");
        for (String work : works) {
            post("stub/community/video", work);
        }
        unnamed.VideoListManager.getInstance().resetVideoList(); // the shared list outlives a test, whose process starts again
        LoginUserInfo me = new LoginUserInfo();
        me.auid = auid;
        me.nickname = "Mia";
        me.token = "t1";
        UserServiceProxy.saveLoginUserInfo(me);

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CommunityRouter.openUserPage(from, 3, auid, "Mia");
        Intent page = nextStarted(from);
        assertEquals(UserOwnInfoActivity.class.getName(), page.getComponent().getClassName());
        return page;
    }
}
