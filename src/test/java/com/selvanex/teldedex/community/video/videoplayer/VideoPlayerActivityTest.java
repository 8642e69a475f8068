/*
 * Drives the video player screen with a video seeded on the stub server and a saved login, then
 * checks the requests the server recorded. The like button is clicked and the looper idled before
 * the like endpoint's records are read, and pausing the activity through its controller produces
 * the play record. Rx IO work runs on the trampoline scheduler so both requests are recorded
 * synchronously, and tear-down resets it.
 */
package com.selvanex.teldedex.community.video.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonElement;
import com.selvanex.teldedex.AppTestBase;
import com.selvanex.teldedex.R;
import com.selvanex.teldedex.router.user.UserServiceProxy;
import com.selvanex.teldedex.router.user.model.LoginUserInfo;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The player plays one video; a like reaches the server and leaving the screen counts the play. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest extends AppTestBase {

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void likeAndPlayReachTheServer() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        post("stub/community/video", "{\"puid\":\"pp1\",\"pver\":\"1\",\"ownerAuid\":\"maker\"}");
        LoginUserInfo me = new LoginUserInfo();
        me.auid = "viewer";
        me.token = "t1";
        // The login is saved before the activity is built, so the screen starts with this viewer
        // already logged in.
        UserServiceProxy.saveLoginUserInfo(me);

        // The extra is a JSON string whose puid and pver match the seeded video, which is why both
        // recorded requests name "pp1".
        Intent intent = new Intent().putExtra("extra_video_play_intent_info",
                "{\"puid\":\"pp1\",\"pver\":\"1\",\"videoUrl\":\"/sdcard/v.mp4\",\"title\":\"Bay\",\"traceID\":\"tr\"}");
        ActivityController<VideoPlayerActivity> c = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup();
        VideoPlayerActivity page = c.get();

        page.findViewById(R.id.xiaoying_com_btn_like).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // isSelected shows the button has switched to its liked state on screen, apart from what
        // the server got.
        assertTrue(page.findViewById(R.id.xiaoying_com_btn_like).isSelected());
        List<JsonElement> likes = SERVER.records("api/rest/v/vl");
        assertEquals(1, likes.size());
        // Field "a" of the recorded like request holds the video's puid.
        assertEquals("pp1", likes.get(0).getAsJsonObject().get("a").getAsString());

        // Pausing through the controller triggers the play request checked below; no looper idle
        // follows because IO runs on the trampoline.
        c.pause();
        List<JsonElement> plays = SERVER.records("api/rest/v/vj");
        assertEquals(1, plays.size());
        assertEquals("pp1", plays.get(0).getAsJsonObject().get("a").getAsString());
    }
}
