package com.selvanex.teldedex.community.video.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.selvanex.teldedex.AppTestBase;
import com.selvanex.teldedex.R;
import com.selvanex.teldedex.router.user.UserServiceProxy;
import com.selvanex.teldedex.router.user.model.LoginUserInfo;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.TodoHelper;

/** Job H1: to-do 1205 opens the feed on one video: its owner and description show; a like reaches the server; a download saves it. */
@RunWith(RobolectricTestRunner.class)
public class FeedVideoTest extends AppTestBase {

    @Before
    public void setUp() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void todoOpensTheVideoAndALikeReachesTheServer() throws Exception {
        byte[] video = {0, 0, 0, 24, 'f', 't', 'y', 'p'};
        SERVER.addFileSource(path -> path.equals("/feed/fv1.mp4") ? video : null);
        post("stub/community/user", "{\"auid\":\"maker\",\"nickName\":\"Maker\"}");
        post("stub/community/video", "{\"puid\":\"fv1\",\"pver\":\"1\",\"desc\":\"Sunset over the bay\","
                + "\"ownerAuid\":\"maker\",\"duration\":\"00:15\",\"width\":720,\"height\":1280,\"videoUrl\":\"" + SERVER.baseUrl() + "feed/fv1.mp4\"}");
        LoginUserInfo me = new LoginUserInfo();
        me.auid = "viewer";
        me.token = "t1";
        UserServiceProxy.saveLoginUserInfo(me);

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        TodoHelper.executeTodoParam(from, TodoHelper.parseTodoParam(
                "{\"a\":\"1205\",\"b\":\"{\\\"puid\\\":\\\"fv1\\\",\\\"pver\\\":\\\"1\\\"}\"}"));
        Intent started = nextStarted(from);
        assertNotNull("to-do 1205 starts a screen", started);
        assertEquals(FeedVideoActivity.class.getName(), started.getComponent().getClassName());

        FeedVideoActivity page = Robolectric.buildActivity(FeedVideoActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        View root = page.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("Maker", ((TextView) root.findViewById(R.id.feed_desc_name)).getText().toString());
        assertEquals("Sunset over the bay", ((TextView) root.findViewById(R.id.feed_desc_text)).getText().toString());

        root.findViewById(R.id.feed_like_action_rl).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        List<JsonElement> likes = SERVER.records("api/rest/v/vl");
        assertEquals(1, likes.size());
        assertEquals("fv1", likes.get(0).getAsJsonObject().get("a").getAsString());
        assertEquals("1", ((TextView) root.findViewById(R.id.feed_like_action)).getText().toString());

        root.findViewById(R.id.feed_download_rl).performClick();
        File saved = new File(unnamed.AppConfig4.getInstance().rootPath + "Downloads/vmsVideo_feedfv1.mp4");
        com.solletor.videomakermaster.MyStudioTest.await(() -> saved.isFile() && saved.length() == video.length);
        assertEquals(1, SERVER.records("api/rest/v/downloadCallback").size());
    }
}
