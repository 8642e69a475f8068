/*
 * Drives one end-to-end comment flow on a simulated 411 by 891 dp phone. Users, a video and one
 * earlier comment are seeded through posts to the test server, a login is saved, and the feed
 * screen is reached by running a parsed to-do from a plain host activity. The test opens the
 * comment panel, fakes a soft keyboard by shrinking the display, types text, inserts a mention
 * through the chooser's result, sends, and reads back what the server recorded. Each step needs
 * the one before: the panel must be open before its input binding is used, and the keyboard
 * handler must be installed before the field is tapped.
 */
package com.selvanex.teldedex.community.comment;

import com.selvanex.teldedex.community.video.feed.FeedVideoActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.view.ViewGroup;
import android.widget.TextView;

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

/** The feed's comment button opens the comment panel with the video's comments; at phone size a tap on the field brings up the keyboard, and a comment typed there with a user picked by "@" is sent by "Send" to the server. */
@RunWith(RobolectricTestRunner.class)
public class FeedCommentTest extends AppTestBase {

    @Before
    public void setUp() {
        // Work scheduled on the IO scheduler runs at once on the calling thread, so server replies
        // land before the looper idles return; tearDown resets this so later tests get the default
        // schedulers.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        // Storage write permission is granted before any screen opens, so a check on it passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    /**
     * Depth-first search of the view tree for a TextView whose whole text equals the given string
     * and that is shown, meaning it and its ancestors are visible and attached; a matching but
     * hidden view does not count, and the search stops at the first hit.
     */
    private static boolean showsText(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (showsText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void commentButtonShowsCommentsAndSendsANewOne() throws Exception {
        // The two users supply nicknames for the video's owner and the earlier commenter; video
        // cv1 belongs to poet.
        post("stub/community/user", "{\"auid\":\"poet\",\"nickName\":\"Poet\"}");
        post("stub/community/user", "{\"auid\":\"critic\",\"nickName\":\"Critic\"}");
        post("stub/community/video", "{\"puid\":\"cv1\",\"pver\":\"1\",\"desc\":\"Rain\",\"ownerAuid\":\"poet\",\"duration\":\"00:09\"}");
        // Seeds the earlier comment, as critic on video cv1, through the same endpoint the app
        // later uses, which is why that endpoint holds 2 records after the new comment is sent.
        post("api/rest/p/pb", "e=critic&i=" + java.net.URLEncoder.encode("{\"a\":\"cv1\",\"d\":\"Lovely rain\"}", "UTF-8"));
        LoginUserInfo me = new LoginUserInfo();
        me.auid = "reader";
        me.token = "t1";
        me.nickname = "Reader";
        me.avatarUrl = "";
        // A saved login gives the panel a sender; auid reader is the one whose comment goes out.
        UserServiceProxy.saveLoginUserInfo(me);

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        TodoHelper.executeTodoParam(from, TodoHelper.parseTodoParam(
                "{\"a\":\"1205\",\"b\":\"{\\\"puid\\\":\\\"cv1\\\",\\\"pver\\\":\\\"1\\\"}\"}"));
        // nextStarted comes from the base test class; the intent it returns is replayed into a
        // real FeedVideoActivity.
        Intent started = nextStarted(from);
        assertNotNull("to-do 1205 starts a screen", started);
        FeedVideoActivity page = Robolectric.buildActivity(FeedVideoActivity.class, started).setup().visible().get();
        // Lets the screen's posted work and server loads finish before any view is looked up.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        View root = page.getWindow().getDecorView();

        tap(root.findViewById(R.id.feed_comment_action));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // the panel slides up as frames are drawn (Robolectric draws none of itself)
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Proves the panel loaded the seeded comment from the server.
        assertTrue("the earlier comment is listed", showsText(root, "Lovely rain"));

        unnamed.CommentLayout panel = root.findViewById(R.id.feed_comment_layout);
        // a soft keyboard 900 px tall: while it is up the window's visible part is that much shorter, as on a phone
        shadowOf(page.getSystemService(InputMethodManager.class)).setSoftInputVisibilityHandler(up -> {
            // Under w411dp-h891dp-xxhdpi the screen is 891 dp at density 3, so 2673 px tall; with
            // the keyboard up it becomes 2673 minus 900, 1773 px.
            shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(up ? 2673 - 900 : 2673);
            root.requestLayout();
        });
        tap(panel.inputBinding.viewAvatar);
        // Both focus and the shadow's keyboard state must hold, which also means the handler above
        // ran with up set to true.
        assertTrue("a tap on the field brings up the keyboard", panel.inputBinding.viewAvatar.hasFocus()
                && shadowOf(page.getSystemService(InputMethodManager.class)).isSoftInputVisible());
        // the screen laid out anew that much shorter: the open panel keeps to its bottom
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2673 - 900, View.MeasureSpec.EXACTLY));
        // Measuring and laying out by hand stands in for the pass a device would run after the
        // display shrinks.
        root.layout(0, 0, root.getWidth(), 2673 - 900);
        // The panel's bottom must equal the popup container's height, so it sits flush at the
        // bottom of the shortened screen.
        assertEquals(root.findViewById(R.id.feed_popup_layout).getHeight(), panel.getBottom());
        panel.inputBinding.viewAvatar.setText("So calm ");
        // Index 8 is the end of the eight-character "So calm ", so the mention goes in after the
        // space.
        panel.inputBinding.viewAvatar.setSelection(8);
        tap(root.findViewById(R.id.comment_at_p8));
        // The mention button starts the user chooser for a result, which the next lines answer.
        Intent chooser = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(com.selvanex.teldedex.community.user.at.UserAtChooserActivity.class.getName(), chooser.getComponent().getClassName());
        // Answers as if critic was picked; the panel adds the name with a leading @ and trailing
        // space, giving "So calm @Critic ".
        shadowOf(page).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().putExtra("intent_result_auid", "critic").putExtra("intent_result_name", "Critic"));
        assertEquals("So calm @Critic ", panel.inputBinding.viewAvatar.getText().toString());
        // With text present the action button reads Send.
        assertEquals("Send", panel.inputBinding.tvBack.getText().toString());
        tap(panel.inputBinding.tvBack);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Index 0 is the comment seeded above and index 1 the one just sent: a is the video id, d
        // the text, and g holds the mentioned auid.
        List<JsonElement> sent = SERVER.records("api/rest/p/pb");
        assertEquals(2, sent.size());
        assertEquals("cv1", sent.get(1).getAsJsonObject().get("a").getAsString());
        assertEquals("So calm @Critic ", sent.get(1).getAsJsonObject().get("d").getAsString());
        assertTrue(sent.get(1).getAsJsonObject().get("g").getAsString().contains("critic"));
        // The sent comment is added to the panel's list.
        assertTrue("the new comment is listed", showsText(root, "So calm @Critic "));
    }
}
