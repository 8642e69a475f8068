/*
 * Tests that to-do 927 opens an event's card list titled with the title passed in the to-do, lists
 * only videos whose activityId matches the event, and draws each card's placeholder avatar,
 * description and controls at phone size. The test seeds two users and two videos, only one tagged
 * with the event, and serves one small fake MP4 from the stub server. It then taps share, download
 * and comment in that order: the share popup is dismissed first so it cannot cover the later taps,
 * and the download is awaited before the comment tap starts the feed screen.
 */
package com.selvanex.teldedex.community.video.videolist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvanex.teldedex.AppTestBase;
import com.selvanex.teldedex.R;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.TodoHelper;

/**
 * To-do 927 opens an event's video list: its title and only the event's videos show, a description's
 * "#topic#" with them; at phone size a card shows its owner's placeholder picture and no blank hot-comment block, and
 * its comment, share and download controls show an icon and act on a tap.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityVideoCardListTest extends AppTestBase {

    @After
    public void tearDown() {
        // This clears the IO scheduler hook set inside the test, so no later test inherits
        // synchronous Rx work.
        RxJavaPlugins.reset();
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void todoOpensTheEventsVideos() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        post("stub/community/user", "{\"auid\":\"ann\",\"nickName\":\"Ann\"}");
        post("stub/community/user", "{\"auid\":\"bob\",\"nickName\":\"Bob\"}");
        byte[] video = {0, 0, 0, 24, 'f', 't', 'y', 'p'};
        // The source answers only this one path and returns null for every other path, and the
        // download check below compares the saved file's length with these 8 bytes.
        SERVER.addFileSource(path -> path.equals("/event/ev1.mp4") ? video : null);
        post("stub/community/video", "{\"puid\":\"ev1\",\"pver\":\"1\",\"ownerAuid\":\"ann\",\"activityId\":\"summer\","
                + "\"title\":\"#beach# at noon\",\"desc\":\"Waves #beach# all day\",\"videoUrl\":\"" + SERVER.baseUrl() + "event/ev1.mp4\"}");
        // This video has no activityId, so the card list must not show it, and the owners check
        // expects Bob to be absent.
        post("stub/community/video", "{\"puid\":\"ev2\",\"pver\":\"1\",\"ownerAuid\":\"bob\"}");

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        TodoHelper.executeTodoParam(from, TodoHelper.parseTodoParam(
                "{\"a\":\"927\",\"b\":\"{\\\"activityid\\\":\\\"summer\\\",\\\"title\\\":\\\"Summer days\\\"}\"}"));
        Intent started = nextStarted(from);
        assertNotNull("to-do 927 starts a screen", started);
        assertEquals(ActivityVideoCardListActivity.class.getName(), started.getComponent().getClassName());

        ActivityVideoCardListActivity page = Robolectric.buildActivity(ActivityVideoCardListActivity.class, started).setup().visible().get();
        // One second of looper time lets the list request finish and the RecyclerView lay out its
        // cards.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("Summer days", ((TextView) page.findViewById(R.id.textview_title)).getText().toString());
        List<String> owners = new ArrayList<>();
        for (int i = 0; i < page.videoListView.getChildCount(); i++) {
            TextView owner = page.videoListView.getChildAt(i).findViewById(R.id.text_owner_nickname);
            if (owner != null) {
                owners.add(owner.getText().toString());
            }
        }
        assertEquals(Arrays.asList("Ann"), owners);

        // The avatar view is a container; its first child is the ImageView that must hold the
        // placeholder when the owner has no picture.
        ImageView head = (ImageView) ((ViewGroup) page.videoListView.findViewById(R.id.img_owner_avatar)).getChildAt(0);
        assertNotNull("Ann has no picture: her card shows the placeholder", head.getDrawable());
        assertFalse("a blank hot-comment block shows", page.videoListView.findViewById(R.id.xiaoying_com_hot_comment_layout).isShown());
        TextView desc = page.videoListView.findViewById(R.id.xiaoying_com_text_video_desc);
        assertDrawn(desc);
        // The card text is the description followed directly by the title, with no separator, and
        // trim drops any padding around them.
        assertEquals("Waves #beach# all day#beach# at noon", desc.getText().toString().trim()); // the title follows the description
        TextView comment = page.videoListView.findViewById(R.id.xiaoying_com_text_comment);
        TextView share = page.videoListView.findViewById(R.id.xiaoying_com_text_share_count);
        TextView download = page.videoListView.findViewById(R.id.xiaoying_com_download_count);
        for (TextView control : new TextView[]{comment, share, download}) {
            assertDrawn(control);
            // Index 0 of the relative compound drawables is the start drawable, where each control
            // carries its icon.
            assertNotNull(control.getResources().getResourceEntryName(control.getId()) + " has an icon", control.getCompoundDrawablesRelative()[0]);
            // 24 dp is turned into pixels with the screen density; at xxhdpi the density is 3, so
            // each control must be at least 72 px wide.
            assertTrue(control.getResources().getResourceEntryName(control.getId()) + " is as wide as its icon", control.getWidth() >= 24 * control.getResources().getDisplayMetrics().density);
        }
        tap(share);
        assertTrue("the share popup opens", ShadowDialog.getLatestDialog() instanceof unnamed.SharePopupDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        tap(download);
        // The saved name is "vmsVideo_event" followed by the puid, under the app's Downloads
        // folder.
        File saved = new File(unnamed.AppConfig4.getInstance().rootPath + "Downloads/vmsVideo_eventev1.mp4");
        com.solletor.videomakermaster.MyStudioTest.await(() -> saved.isFile() && saved.length() == video.length);
        tap(comment);
        Intent feed = nextStarted(page);
        assertNotNull("a tap on the comment count opens the video", feed);
        // The feed activity is compared by its class name string rather than by a class reference.
        assertEquals("com.selvanex.teldedex.community.video.feed.FeedVideoActivity", feed.getComponent().getClassName());
    }
}
