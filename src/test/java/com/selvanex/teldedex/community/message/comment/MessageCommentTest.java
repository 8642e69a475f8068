/*
 * Drives the comment notification screen and the fans box end to end under Robolectric, against
 * the stub server from AppTestBase. A comment notification is posted for the signed-in user mc1,
 * and the comment list must show it. Clicking it opens a reply layout whose send posts one request
 * to api/rest/p/pc, carrying the comment and video ids parsed from the notification's
 * eventContent. A follower notification and a follow request are then posted, and the fans screen
 * must list them. Rx io work is routed to the trampoline scheduler in setUp and restored in
 * tearDown, so requests finish on the calling thread before the looper is idled.
 */
package com.selvanex.teldedex.community.message.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.selvanex.teldedex.AppTestBase;
import com.selvanex.teldedex.R;
import com.selvanex.teldedex.community.message.subpage.MessageFansActivity;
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

/** Comment notifications come from the server, replying to one posts the reply to that comment; followers and follow requests show in the fans box. */
@RunWith(RobolectricTestRunner.class)
public class MessageCommentTest extends AppTestBase {

    @Before
    public void setUp() {
        // Runs Schedulers.io() work synchronously on the calling thread, so server round trips
        // complete before the following assertions run.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        // Restores the default scheduler handlers so the trampoline does not carry over into other
        // tests in the same process.
        RxJavaPlugins.reset();
    }

    @Test
    public void commentMessageListsAndRepliesToTheComment() throws Exception {
        LoginUserInfo me = new LoginUserInfo();
        me.auid = "mc1";
        me.token = "t1";
        // The notification below is addressed to this auid, mc1, through its toUser field.
        UserServiceProxy.saveLoginUserInfo(me);
        post("stub/message", "{\"toUser\":\"mc1\",\"box\":5,\"category\":2,\"format\":0,\"content\":\"nice video\","
                + "\"topicComment\":\"nice video\",\"source\":{\"type\":1},"
                + "\"fromUser\":{\"userId\":\"u5\",\"nickname\":\"Commenter\"},"
                + "\"eventContent\":\"{\\\"puiddigest\\\":\\\"v9\\\",\\\"ver\\\":\\\"1\\\",\\\"comment_id\\\":\\\"c77\\\"}\"}");

        MessageCommentActivity page = Robolectric.buildActivity(MessageCommentActivity.class).setup().get();
        // Advances the main looper clock by two seconds and runs the callbacks due in that window,
        // so the loaded list is bound before it is read.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        RecyclerView list = page.findViewById(R.id.msg_comment_list);
        // Exactly one item, the single comment notification posted above.
        assertEquals(1, ((unnamed.CommentMessageAdapter) list.getAdapter()).items.size());
        assertEquals(View.GONE, page.findViewById(R.id.message_comment_no_data).getVisibility());

        // Clicking the row is what opens the reply layout, which is checked as visible before any
        // text is typed.
        list.getChildAt(0).findViewById(R.id.msg_comment_item).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, page.findViewById(R.id.comment_msg_layout_all).getVisibility());
        ((EditText) page.findViewById(R.id.comment_editor_view)).setText("thanks");
        page.findViewById(R.id.comment_send_btn).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        // The reply's fields come from the notification's eventContent: a carries comment_id c77,
        // b carries puiddigest v9, and e carries the typed text.
        JsonObject reply = SERVER.records("api/rest/p/pc").get(0).getAsJsonObject();
        assertEquals("c77", reply.get("a").getAsString());
        assertEquals("v9", reply.get("b").getAsString());
        assertEquals("thanks", reply.get("e").getAsString());
        // After a send, the reply layout is hidden again.
        assertEquals(View.GONE, page.findViewById(R.id.comment_msg_layout_all).getVisibility());

        // a new follower (no source) and a follow request show in the fans box
        post("stub/message", "{\"toUser\":\"mc1\",\"box\":7,\"category\":1,\"fromUser\":{\"userId\":\"u6\",\"nickname\":\"Fan\"}}");
        post("stub/followApply", "{\"toUser\":\"mc1\",\"auid\":\"u7\",\"nickname\":\"Asker\"}");
        MessageFansActivity fans = Robolectric.buildActivity(MessageFansActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        RecyclerView fanList = fans.findViewById(R.id.msg_fans_list);
        assertEquals(View.GONE, fans.findViewById(R.id.message_fans_no_data).getVisibility());
        // The follower row is read at index 1, and its name view joins the nickname Fan with the
        // follow phrase.
        assertEquals("Fan started following you", ((TextView) fanList.getChildAt(1).findViewById(R.id.msg_fans_name)).getText().toString());
    }
}
