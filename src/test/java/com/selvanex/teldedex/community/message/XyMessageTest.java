/*
 * Seeds two like messages for user mbox1, opens the message center and reads its first row, which
 * must be bound as a notification row showing the unread count and the likes label. Clicking that
 * row must start the likes screen, and a local helper waits for that start.
 */
package com.selvanex.teldedex.community.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.AppTestBase;
import com.selvanex.teldedex.R;
import com.selvanex.teldedex.community.message.like.MessageLikedActivity;
import com.selvanex.teldedex.router.user.UserServiceProxy;
import com.selvanex.teldedex.router.user.model.LoginUserInfo;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import unnamed.NotificationItemBaseBinding;

/** The message center shows the server's unread counts per box and opens the likes box. */
@RunWith(RobolectricTestRunner.class)
public class XyMessageTest extends AppTestBase {

    @Before
    public void setUp() {
        // IO work runs inline so the unread counts arrive within the idle; reset after the test.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    /** ARouter runs its interceptors on its own thread, then starts the screen on the main one. */
    private static Intent nextStarted(XyMessageActivity2 from) throws InterruptedException {
        // Polls at most 100 times, idling the main looper and sleeping 50 ms after each miss, so
        // it gives up after about five seconds and returns null.
        Intent started = null;
        for (int i = 0; i < 100 && started == null; i++) {
            ShadowLooper.idleMainLooper();
            started = shadowOf(from).getNextStartedActivity();
            if (started == null) {
                Thread.sleep(50);
            }
        }
        return started;
    }

    @Test
    public void unreadLikesShowAndTheLikesBoxOpens() throws Exception {
        LoginUserInfo me = new LoginUserInfo();
        me.auid = "mbox1";
        me.token = "t1";
        UserServiceProxy.saveLoginUserInfo(me);
        for (int i = 0; i < 2; i++) {
            // Box 4, category 5, format 0 from two different likers, so the unread count expected
            // below is 2.
            post("stub/message", "{\"toUser\":\"mbox1\",\"box\":4,\"category\":5,\"format\":0,"
                    + "\"fromUser\":{\"userId\":\"liker" + i + "\",\"nickname\":\"Liker\"},\"source\":{\"type\":1}}");
        }

        XyMessageActivity2 center = Robolectric.buildActivity(XyMessageActivity2.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        RecyclerView list = center.findViewById(R.id.recyclerView);
        // The likes row is taken as the list's first child.
        View likes = list.getChildAt(0);
        assertTrue("the likes row is a notification row", DataBindingUtil.getBinding(likes) instanceof NotificationItemBaseBinding);
        java.util.List<String> texts = new java.util.ArrayList<>();
        // Collects only the row's direct TextView children, in layout order; text views nested
        // deeper are not seen.
        for (int i = 0; i < ((android.view.ViewGroup) likes).getChildCount(); i++) {
            View child = ((android.view.ViewGroup) likes).getChildAt(i);
            if (child instanceof android.widget.TextView) {
                texts.add(((android.widget.TextView) child).getText().toString());
            }
        }
        // Expects exactly two texts: the count 2, then the likes label.
        assertEquals("[2, " + center.getString(R.string.p9_str_msg_likes) + "]", texts.toString());

        likes.performClick();
        Intent started = nextStarted(center);
        assertNotNull("likes box opened", started);
        // The started intent must name MessageLikedActivity.
        assertEquals(MessageLikedActivity.class.getName(), started.getComponent().getClassName());
    }
}
