package com.selvanex.teldedex.community.video.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import unnamed.TodoHelper;

/**
 * To-do 1205 opens the feed on one video: its owner and description (with a "#topic#") show; a like reaches
 * the server, from the side bar and from the top bar; the top bar's share opens the share sheet; a download saves it;
 * the owner's "more" sheet downloads it too; on Wi-Fi a large video asks first. At phone size, each control shows an
 * image or word where it is tapped.
 */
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

    /** Opens the feed through to-do 1205 on video puid, as a push or a web link does, on a phone-sized screen. */
    private static FeedVideoActivity open(String puid) throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        TodoHelper.executeTodoParam(from, TodoHelper.parseTodoParam(
                "{\"a\":\"1205\",\"b\":\"{\\\"puid\\\":\\\"" + puid + "\\\",\\\"pver\\\":\\\"1\\\"}\"}"));
        Intent started = nextStarted(from);
        assertNotNull("to-do 1205 starts a screen", started);
        assertEquals(FeedVideoActivity.class.getName(), started.getComponent().getClassName());
        FeedVideoActivity page = Robolectric.buildActivity(FeedVideoActivity.class, started).setup().visible().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // the first video starts a second after the list loads (a real-time Rx delay), and off Wi-Fi it then asks whether
        // to play on the mobile network: wait for that question so it can't pop up over a later tap's sheet
        for (int i = 0; i < 200 && !(ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("the first video starts playing", ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog);
        return page;
    }

    /** The replacement server holds Maker's 15 s portrait video puid, with its file. */
    private static byte[] seedVideo(String puid, String desc) throws Exception {
        byte[] video = {0, 0, 0, 24, 'f', 't', 'y', 'p'};
        SERVER.addFileSource(path -> path.equals("/feed/" + puid + ".mp4") ? video : null);
        post("stub/community/user", "{\"auid\":\"maker\",\"nickName\":\"Maker\"}");
        post("stub/community/video", "{\"puid\":\"" + puid + "\",\"pver\":\"1\",\"desc\":\"" + desc + "\",\"ownerAuid\":\"maker\","
                + "\"duration\":\"00:15\",\"width\":720,\"height\":1280,\"videoUrl\":\"" + SERVER.baseUrl() + "feed/" + puid + ".mp4\"}");
        return video;
    }

    private static void logIn(String auid) {
        LoginUserInfo me = new LoginUserInfo();
        me.auid = auid;
        me.token = "t1";
        UserServiceProxy.saveLoginUserInfo(me);
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void todoOpensTheVideoAndALikeReachesTheServer() throws Exception {
        byte[] video = seedVideo("fv1", "Sunset over the #bay#");
        logIn("viewer");

        FeedVideoActivity page = open("fv1");
        View root = page.getWindow().getDecorView();
        assertEquals("Maker", ((TextView) root.findViewById(R.id.feed_desc_name)).getText().toString());
        assertEquals("Sunset over the #bay#", ((TextView) root.findViewById(R.id.feed_desc_text)).getText().toString());

        tap(root.findViewById(R.id.feed_like_action_rl));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        List<JsonElement> likes = SERVER.records("api/rest/v/vl");
        assertEquals(1, likes.size());
        assertEquals("fv1", likes.get(0).getAsJsonObject().get("a").getAsString());
        assertEquals("1", ((TextView) root.findViewById(R.id.feed_like_action)).getText().toString());

        // the top bar's like (it toggles the like back) and share
        ImageView topLike = page.feedFragment.binding.iconImage;
        ImageView topShare = page.feedFragment.binding.backgroundImage;
        assertNotNull("the top bar's like has an image", topLike.getDrawable());
        assertNotNull("the top bar's share has an image", topShare.getDrawable());
        tap(topLike);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(2, SERVER.records("api/rest/v/vl").size());
        assertFalse(unnamed.LikeManager.getInstance().isLiked("fv1"));
        tap(topShare);
        assertTrue("the share sheet opens", ShadowDialog.getLatestDialog() instanceof unnamed.FeedShareDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        tap(root.findViewById(R.id.feed_download_rl));
        File saved = new File(unnamed.AppConfig4.getInstance().rootPath + "Downloads/vmsVideo_feedfv1.mp4");
        com.solletor.videomakermaster.MyStudioTest.await(() -> saved.isFile() && saved.length() == video.length);
        assertEquals(1, SERVER.records("api/rest/v/downloadCallback").stream().filter(r -> r.toString().contains("fv1")).count());
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void theOwnersMoreSheetDownloadsTheVideo() throws Exception {
        byte[] video = seedVideo("fv2", "Dunes");
        logIn("maker");

        FeedVideoActivity page = open("fv2");
        tap(page.findViewById(R.id.feed_more_action));
        // the sheet slides up as frames are drawn (Robolectric draws none of itself); till it settles it takes every touch
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View root = page.getWindow().getDecorView();
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        TextView download = page.findViewById(R.id.feed_more_download);
        assertNotNull("Download has an icon over its count", download.getCompoundDrawablesRelative()[1]);
        assertFalse(download.getText().toString().isEmpty());
        tap(download);
        File saved = new File(unnamed.AppConfig4.getInstance().rootPath + "Downloads/vmsVideo_feedfv2.mp4");
        com.solletor.videomakermaster.MyStudioTest.await(() -> saved.isFile() && saved.length() == video.length);
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void aLargeVideoOnWifiDownloadsOnceItsSizeIsConfirmed() throws Exception {
        byte[] video = {0, 0, 0, 24, 'f', 't', 'y', 'p'};
        SERVER.addFileSource(path -> path.equals("/feed/fv3.mp4") ? video : null);
        post("stub/community/user", "{\"auid\":\"maker\",\"nickName\":\"Maker\"}");
        post("stub/community/video", "{\"puid\":\"fv3\",\"pver\":\"1\",\"desc\":\"Cliffs\",\"ownerAuid\":\"maker\",\"duration\":\"00:15\","
                + "\"videoUrl\":\"" + SERVER.baseUrl() + "feed/fv3.mp4\",\"videoDownloadInfoBeanList\":[{\"size\":20971520}]}");
        logIn("viewer");

        FeedVideoActivity page = open("fv3");
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(page.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        tap(page.findViewById(R.id.feed_download_rl));
        // a 20 MB video on Wi-Fi asks first, and downloads once that is confirmed
        Dialog asked = ShadowDialog.getLatestDialog();
        assertTrue("the size is asked about", asked instanceof unnamed.DialogBuilder && asked.isShowing());
        ((unnamed.DialogBuilder) asked).getActionButton(unnamed.DialogAction.POSITIVE).performClick();
        File saved = new File(unnamed.AppConfig4.getInstance().rootPath + "Downloads/vmsVideo_feedfv3.mp4");
        com.solletor.videomakermaster.MyStudioTest.await(() -> saved.isFile() && saved.length() == video.length);
    }
}
