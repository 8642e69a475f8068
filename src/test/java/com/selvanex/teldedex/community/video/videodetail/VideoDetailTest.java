package com.selvanex.teldedex.community.video.videodetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowLooper;

import unnamed.TodoHelper;

/**
 * To-do 1201 opens a video's detail page: owner and description (with a "#topic#") show, at phone size a
 * portrait video's time and seek row above the comment bar, its times light and its length off the full-screen button;
 * a like from the comment bar reaches the server; a tap on the description's topic opens its video list, on its mention
 * the user's page; a reply to a listed comment (its writer's placeholder picture shown), tapped where the phone-size
 * page draws it, is typed into a field still drawn beside "Send", is sent by it and shown.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailTest extends AppTestBase {

    @Before
    public void setUp() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    private static boolean showsText(View v, String part) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().contains(part)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (showsText(((ViewGroup) v).getChildAt(i), part)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Opens the detail page of video puid through to-do 1201, as a push or a web link does. */
    private View open(String puid) throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        TodoHelper.executeTodoParam(from, TodoHelper.parseTodoParam(
                "{\"a\":\"1201\",\"b\":\"{\\\"puiddigest\\\":\\\"" + puid + "\\\",\\\"ver\\\":\\\"1\\\"}\"}"));
        Intent started = nextStarted(from);
        assertNotNull("to-do 1201 starts a screen", started);
        assertEquals(VideoDetailActivityV2.class.getName(), started.getComponent().getClassName());
        VideoDetailActivityV2 page = Robolectric.buildActivity(VideoDetailActivityV2.class, started).setup().visible().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return page.getWindow().getDecorView();
    }

    private static void logIn() {
        LoginUserInfo me = new LoginUserInfo();
        me.auid = "viewer";
        me.token = "t1";
        me.nickname = "Viewer";
        me.avatarUrl = "";
        UserServiceProxy.saveLoginUserInfo(me);
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void todoOpensTheDetailPageAndALikeReachesTheServer() throws Exception {
        post("stub/community/user", "{\"auid\":\"maker\",\"nickName\":\"Maker\"}");
        post("stub/community/video", "{\"puid\":\"vd1\",\"pver\":\"1\",\"desc\":\"Rain on the #harbour# by @Maker\","
                + "\"refer\":\"{\\\"@Maker\\\":{\\\"auiddigest\\\":\\\"maker\\\"}}\","
                + "\"ownerAuid\":\"maker\",\"duration\":\"00:15\",\"width\":720,\"height\":1280,\"videoUrl\":\"http://127.0.0.1/v.mp4\"}");
        logIn();
        View root = open("vd1");
        // the portrait player fills the screen: its time and seek row lie above the comment bar
        View seekRow = (View) find(root.findViewById(R.id.videoview_layout), SeekBar.class).getParent();
        assertDrawn(seekRow);
        Rect row = new Rect();
        Rect bar = new Rect();
        seekRow.getGlobalVisibleRect(row);
        root.findViewById(R.id.comment_editor_layout_all).getGlobalVisibleRect(bar);
        assertTrue(row + " lies under the comment bar " + bar, row.bottom <= bar.top);
        // its time labels are light on the black player; the video's length keeps off the full-screen button
        ViewGroup controls = (ViewGroup) seekRow;
        for (View time : new View[]{controls.getChildAt(1), controls.getChildAt(3)}) {
            assertTrue("light time label", Color.luminance(((TextView) time).getCurrentTextColor()) > 0.5f);
        }
        Rect fullScreen = new Rect();
        Rect length = new Rect();
        controls.getChildAt(controls.getChildCount() - 1).getGlobalVisibleRect(fullScreen);
        withText(root.findViewById(R.id.videoview_layout), "00:15").getGlobalVisibleRect(length);
        assertFalse("the length " + length + " lies over the full-screen button " + fullScreen, Rect.intersects(length, fullScreen));

        // the owner and the description lie under the player
        ((RecyclerView) root.findViewById(R.id.recycler_view)).scrollBy(0, root.getHeight() / 2);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("Maker", ((TextView) root.findViewById(R.id.xiaoying_com_text_owner_nickname)).getText().toString());
        TextView desc = root.findViewById(R.id.video_descrption_text);
        assertEquals("Rain on the #harbour# by @Maker", desc.getText().toString());

        tap(root.findViewById(R.id.like_btn));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        List<JsonElement> likes = SERVER.records("api/rest/v/vl");
        assertEquals(1, likes.size());
        assertEquals("vd1", likes.get(0).getAsJsonObject().get("a").getAsString());
        assertEquals("1", ((TextView) root.findViewById(R.id.video_detail_like_count)).getText().toString());
        assertEquals("1", ((TextView) root.findViewById(R.id.textview_like_count)).getText().toString());

        // a tap on the description's topic opens its video list, one on the mention the user's page
        Activity page = (Activity) desc.getContext();
        tapText(desc, "#harbour#");
        Intent topic = nextStarted(page);
        assertNotNull("the topic opens a page", topic);
        assertEquals(com.selvanex.teldedex.community.search.SearchListActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("harbour", topic.getStringExtra("extra_video_tag"));
        tapText(desc, "@Maker");
        Intent user = nextStarted(page);
        assertNotNull("the mention opens a page", user);
        assertEquals("maker", user.getStringExtra("extra_user_auid"));
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void aReplyToAListedCommentIsSentAndShownWithTheRepliedName() throws Exception {
        post("stub/community/user", "{\"auid\":\"maker\",\"nickName\":\"Maker\"}");
        post("stub/community/user", "{\"auid\":\"u_critic\",\"nickName\":\"Critic\"}");
        post("stub/community/video", "{\"puid\":\"vd2\",\"pver\":\"1\",\"desc\":\"Fog\",\"ownerAuid\":\"maker\",\"duration\":\"00:09\"}");
        post("api/rest/p/pb", "e=u_critic&i=" + java.net.URLEncoder.encode("{\"a\":\"vd2\",\"d\":\"Lovely fog\"}", "UTF-8"));
        logIn();
        View root = open("vd2");
        assertTrue("the comment is listed", showsText(root, "Lovely fog"));
        // the commenter has no picture: the row shows the placeholder once the image loader has put it in
        android.widget.ImageView avatar = root.findViewById(R.id.img_avatar);
        for (int i = 0; i < 100 && avatar.getDrawable() == null; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertNotNull("the commenter's placeholder picture", avatar.getDrawable());

        // a soft keyboard 900 px tall: while it is up the window's visible part is that much shorter, as on a phone
        shadowOf(root.getContext().getSystemService(InputMethodManager.class)).setSoftInputVisibilityHandler(up -> {
            shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(up ? 2673 - 900 : 2673);
            root.requestLayout();
        });
        tap(root.findViewById(R.id.comment_layout));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the keyboard comes up half a second after the tap
        // the comment bar rises above the keyboard (its top at 2673 - 900 px)
        View bar = root.findViewById(R.id.comment_editor_layout_all);
        int[] at = new int[2];
        bar.getLocationOnScreen(at);
        assertTrue("the comment bar's bottom " + (at[1] + bar.getHeight()) + " lies under the keyboard",
                at[1] + bar.getHeight() <= 2673 - 900);
        ((TextView) root.findViewById(R.id.comment_editor_view)).setText("Agreed");
        ShadowLooper.idleMainLooper();
        assertDrawn(withText(root.findViewById(R.id.comment_editor_layout), "Agreed")); // the field keeps its width beside "Send"
        TextView send = root.findViewById(R.id.comment_send_btn);
        assertEquals("Send", send.getText().toString());
        tap(send);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        List<JsonElement> replies = SERVER.records("api/rest/p/pc");
        assertEquals(1, replies.size());
        assertEquals("vd2", replies.get(0).getAsJsonObject().get("b").getAsString());
        assertEquals("Agreed", replies.get(0).getAsJsonObject().get("e").getAsString());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue("the reply names the replied user", showsText(root, "Critic : Agreed"));
    }
}
