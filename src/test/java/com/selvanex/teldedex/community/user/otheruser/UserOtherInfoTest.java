/*
 * Exercises the other-user profile that to-do 3001 opens, against the test server. The first test
 * posts painter with a number id, description and like total plus three followers, checks the
 * guest view's header labels, then signs a visitor in, opens the profile again and checks the fan
 * count, description, id, likes dialog, and that following posts one more follow. The second test
 * opens the profile as a guest, saves a login while it is open and expects the profile to load
 * after a pause and resume. Before each test the io scheduler is trampolined and the storage write
 * permission granted.
 */
package com.selvanex.teldedex.community.user.otheruser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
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

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.TodoHelper;

/** To-do 3001 opens another user's profile with the server's fan count, number id and description; following reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class UserOtherInfoTest extends AppTestBase {

    @Before
    public void setUp() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        // The storage write permission is granted before any profile screen is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    /**
     * The qualifiers fix the screen at 411 by 891 dp at xxhdpi, so the layout checks run at one
     * known size.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void todoOpensTheProfileWithCountsAndFollowReachesTheServer() throws Exception {
        post("stub/community/user", "{\"auid\":\"painter\",\"nickName\":\"Painter\",\"numberId\":20481,\"description\":\"I paint skies\",\"totalLikeCount\":12}");
        for (String fan : new String[]{"pf1", "pf2", "pf3"}) {
            // Each of pf1, pf2 and pf3 follows painter, which gives the fan count of 3 checked
            // below.
            post("api/rest/u/follow", "e=" + fan + "&i=" + java.net.URLEncoder.encode("{\"a\":\"painter\"}", "UTF-8"));
        }

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        TodoHelper.executeTodoParam(from, TodoHelper.parseTodoParam("{\"a\":\"3001\",\"b\":\"{\\\"a\\\":\\\"painter\\\"}\"}"));
        Intent started = nextStarted(from);
        assertNotNull("to-do 3001 starts a screen", started);
        // The to-do must target the other-user profile activity, not some other screen.
        assertEquals(UserOtherInfoActivity.class.getName(), started.getComponent().getClassName());

        // a guest (no profile loaded) sees the header's labels stand out from it
        View guest = Robolectric.buildActivity(UserOtherInfoActivity.class, started).setup().visible().get().getWindow().getDecorView();
        // No user is saved yet, so this instance shows the header with no profile loaded;
        // visible() attaches and shows the window before assertReadable checks each label.
        for (int id : new int[]{R.id.user_fans_label, R.id.user_follow_label, R.id.user_zan_label}) {
            assertReadable(guest.findViewById(id));
        }
        LoginUserInfo me = new LoginUserInfo();
        me.auid = "visitor";
        me.token = "t1";
        UserServiceProxy.saveLoginUserInfo(me);
        // Built from the same intent after the login is saved, so this second instance loads
        // painter's profile.
        UserOtherInfoActivity page = Robolectric.buildActivity(UserOtherInfoActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        View root = page.getWindow().getDecorView();
        // The three setup follows give a fan count of 3.
        assertEquals("3", ((TextView) root.findViewById(R.id.user_fans_count)).getText().toString());
        assertEquals("I paint skies", ((TextView) root.findViewById(R.id.user_desc)).getText().toString());
        // The number id 20481 is shown after the prefix "ID: ".
        assertEquals("ID: 20481", ((TextView) root.findViewById(R.id.user_other_title_id)).getText().toString());
        // tapping the likes count tells the user's total likes in a dialog
        root.findViewById(R.id.user_zan_layout).performClick();
        // One second of looper time lets the dialog opened by the tap on the likes layout show.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // texts flattens every text in the dialog, so the phrase built from the like total 12 may
        // sit in any of its text views.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("12 likes"));

        root.findViewById(R.id.user_follow_btn).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        List<JsonElement> follows = SERVER.records("api/rest/u/follow");
        JsonElement last = follows.get(follows.size() - 1);
        assertEquals("painter", last.getAsJsonObject().get("a").getAsString());
        // The three setup follows plus this tap give 4 records; the last is the tap's, aimed at
        // painter.
        assertEquals(4, SERVER.records("api/rest/u/follow").size());
    }

    @Test
    public void guestWhoLogsInSeesTheProfileOnReturn() throws Exception {
        post("stub/community/user", "{\"auid\":\"painter\",\"nickName\":\"Painter\",\"description\":\"I paint skies\"}");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        TodoHelper.executeTodoParam(from, TodoHelper.parseTodoParam("{\"a\":\"3001\",\"b\":\"{\\\"a\\\":\\\"painter\\\"}\"}"));
        // Opened with no user saved, so the page starts as a guest's view.
        ActivityController<UserOtherInfoActivity> page = Robolectric.buildActivity(UserOtherInfoActivity.class, nextStarted(from)).setup();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // the guest logs in elsewhere and comes back to the profile
        LoginUserInfo me = new LoginUserInfo();
        me.auid = "visitor";
        me.token = "t1";
        UserServiceProxy.saveLoginUserInfo(me);
        // Pausing and resuming is how the page sees the return; the check below needs the resume
        // to load the profile now that a user is saved.
        page.pause().resume();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("I paint skies", ((TextView) page.get().findViewById(R.id.user_desc)).getText().toString());
    }

    /**
     * Collects text depth-first: a TextView, buttons included since they extend it, gives its text
     * plus a newline, a ViewGroup gives its children's texts in order, and any other view gives an
     * empty string.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }
}
