package com.selvanex.teldedex.community.user.otheruser;

import static com.solletor.videomakermaster.MyStudioTest.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.AppTestBase;
import com.selvanex.teldedex.R;
import com.selvanex.teldedex.router.user.UserServiceProxy;
import com.selvanex.teldedex.router.user.model.LoginUserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.CommunityRouter;

/** Job F4/F5: the signed-in user's own page, opened from a user link, lists the user's works from the server. */
@RunWith(RobolectricTestRunner.class)
public class UserOwnInfoActivityTest extends AppTestBase {

    @Test
    public void ownPageListsMyWorks() throws Exception {
        post("stub/community/user", "{\"auid\":\"mia\",\"nickName\":\"Mia\"}");
        post("stub/community/video", "{\"puid\":\"pv1\",\"ownerAuid\":\"mia\",\"title\":\"Trip\"}");
        post("stub/community/video", "{\"puid\":\"pv2\",\"ownerAuid\":\"mia\",\"title\":\"Beach\"}");
        LoginUserInfo me = new LoginUserInfo();
        me.auid = "mia";
        me.nickname = "Mia";
        me.token = "t1";
        UserServiceProxy.saveLoginUserInfo(me);

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CommunityRouter.openUserPage(from, 3, "mia", "Mia");
        Intent page = nextStarted(from);
        assertEquals(UserOwnInfoActivity.class.getName(), page.getComponent().getClassName());

        UserOwnInfoActivity own = Robolectric.buildActivity(UserOwnInfoActivity.class, page).setup().get();
        await(() -> {
            RecyclerView works = own.findViewById(R.id.studio_task_listview);
            return works != null && works.getAdapter() != null && works.getAdapter().getItemCount() >= 2;
        });
        java.util.List<com.selvanex.teldedex.community.video.api.model.VideoDetailInfo> mine =
                unnamed.VideoListManager.getInstance().videoListModel.dataList;
        assertEquals(2, mine.size());
        assertEquals("mia", mine.get(0).strOwner_uid);
    }
}
