/*
 * Follows a description edit from the feed through to the server. A video ev1 owned by author,
 * with the description Old words, is seeded; the same author signs in; to-do 1205 opens the feed
 * on ev1, and the feed's more menu leads to PublishInfoEditActivity. The new text is put straight
 * into the edit page's description field and saved. The stub server must then hold exactly one
 * editVideoInfo request that names ev1 with the new description. Rx io work runs on the trampoline
 * and storage permission is granted before each test, so neither a background thread nor a
 * permission prompt interrupts the flow.
 */
package com.selvanex.teldedex.community.publish;

import com.selvanex.teldedex.community.video.feed.FeedVideoActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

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
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.TodoHelper;

/** The owner opens "more" on a feed video, picks edit, changes the description and saves: the server gets the new description. */
@RunWith(RobolectricTestRunner.class)
public class PublishInfoEditTest extends AppTestBase {

    @Before
    public void setUp() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        // Granted up front, so paths that need storage permission run without asking for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void ownerEditsTheDescriptionFromTheFeed() throws Exception {
        post("stub/community/user", "{\"auid\":\"author\",\"nickName\":\"Author\"}");
        post("stub/community/video", "{\"puid\":\"ev1\",\"pver\":\"1\",\"desc\":\"Old words\",\"ownerAuid\":\"author\",\"duration\":\"00:09\"}");
        LoginUserInfo me = new LoginUserInfo();
        me.auid = "author";
        me.token = "t1";
        // Signs in with the auid that owns ev1, so the viewer is the video's owner.
        UserServiceProxy.saveLoginUserInfo(me);

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // To-do 1205 is given the video's puid and version.
        TodoHelper.executeTodoParam(from, TodoHelper.parseTodoParam(
                "{\"a\":\"1205\",\"b\":\"{\\\"puid\\\":\\\"ev1\\\",\\\"pver\\\":\\\"1\\\"}\"}"));
        Intent started = nextStarted(from);
        assertNotNull("to-do 1205 starts a screen", started);
        FeedVideoActivity feed = Robolectric.buildActivity(FeedVideoActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        View root = feed.getWindow().getDecorView();
        // Opens the more menu; the looper is then idled so its options are showing before edit is
        // clicked.
        root.findViewById(R.id.feed_more_action).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        root.findViewById(R.id.feed_more_edit).performClick();
        // Read from the feed's shadow, because edit is started by the feed rather than by the
        // launcher.
        Intent edit = shadowOf(feed).getNextStartedActivity();
        assertNotNull("edit starts a screen", edit);
        assertEquals(PublishInfoEditActivity.class.getName(), edit.getComponent().getClassName());

        PublishInfoEditActivity page = Robolectric.buildActivity(PublishInfoEditActivity.class, edit).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Writes the new words directly into the description input's text view instead of typing
        // them.
        page.publishController.publishDescView.descInput.badgeView.setText("New words");
        page.findViewById(R.id.btn_edit).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        List<JsonElement> edits = SERVER.records("api/rest/v/editVideoInfo");
        // One save sends exactly one request.
        assertEquals(1, edits.size());
        // The request names the video by puiddigest, which carries the puid ev1.
        assertEquals("ev1", edits.get(0).getAsJsonObject().get("puiddigest").getAsString());
        assertEquals("New words", edits.get(0).getAsJsonObject().get("desc").getAsString());
    }
}
