/*
 * Exercises the private chat screen on top of the IM client. A shared helper saves login chat1,
 * starts the IM service, opens ChatActivity with the extras the router would put, types a text and
 * presses send. The tests then read the IM client's local history for the peer, the screen's list,
 * a popup menu, or a private listener map. The helper keeps the activity controller in a field so
 * one test can drive the screen through pause, stop and destroy.
 */
package com.selvanex.teldedex.community.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selvanex.teldedex.AppTestBase;
import com.selvanex.teldedex.R;
import com.selvanex.teldedex.router.IMRouter;
import com.selvanex.teldedex.router.user.UserServiceProxy;
import com.selvanex.teldedex.router.user.model.LoginUserInfo;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.rong.imlib.RongIMClient;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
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
import org.robolectric.shadows.ShadowLooper;

import unnamed.Conversation;
import unnamed.ImServiceMgr;
import unnamed.RongChatService;

/** A signed-in user opens a private chat from a profile and sends a text through the IM client; a peer who takes no messages gets none. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest extends AppTestBase {

    @Before
    public void setUp() {
        // IO-scheduled work runs synchronously so the send completes within the looper idles;
        // tearDown resets it.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    /**
     * Set by chatWith on each call, so only the last chat opened is held.
     */
    private ActivityController<ChatActivity> controller;

    private ChatActivity chatWith(String peer, String text) {
        LoginUserInfo me = new LoginUserInfo();
        me.auid = "chat1";
        me.token = "t1";
        UserServiceProxy.saveLoginUserInfo(me);
        // what the profile page does before its message button opens the chat
        IMRouter.initIMService(RuntimeEnvironment.getApplication());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Fails fast if the client never connected, before any chat is opened.
        assertTrue("IM client connected", ImServiceMgr.getInstance().isReady());

        // the extras IMRouter.startIMChatActivity puts
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("key_chat_auid", peer).putExtra("key_chat_nickname", "Peer")
                .putExtra("key_chat_avatar", "").putExtra("key_chat_auto_show_ime", false);
        // visible() attaches the window so the views are laid out and can be clicked.
        controller = Robolectric.buildActivity(ChatActivity.class, intent).setup().visible();
        ChatActivity chat = controller.get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        ((EditText) chat.findViewById(R.id.comment_editor_view)).setText(text);
        // Sent through the screen's own button, the same path a user's tap takes.
        chat.findViewById(R.id.comment_send_btn).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return chat;
    }

    @Test
    public void peerWhoTakesNoMessagesGetsOnlyAFailedLocalCopy() throws Exception {
        // the peer's own "who may message me" setting (option 1) set to 1
        HttpURLConnection c = (HttpURLConnection) new URL(SERVER.baseUrl() + "api/rest/u/ue").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("e=quiet1&i=" + URLEncoder.encode("{\"a\":\"1\",\"b\":\"1\"}", "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        // A 200 shows the setting was accepted before the chat opens.
        assertEquals(200, c.getResponseCode());

        chatWith("quiet1", "anyone there");
        List<RongIMClient.Message> kept = RongIMClient.getInstance().getHistoryMessages("quiet1");
        // The message is still kept in local history, once, but marked not sent.
        assertEquals(1, kept.size());
        assertFalse("not sent", kept.get(0).sent);
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void aBlockedPeerIsKnownAsBlocked() throws Exception {
        // chat1 blocks blocked1 on the server before the chat opens.
        post("api/rest/u/blacklistAdd", "e=chat1&i=" + URLEncoder.encode("{\"a\":\"blocked1\"}", "UTF-8"));
        ChatActivity chat = chatWith("blocked1", "hi");
        // The right title button opens the more menu as a popup window, read back through the
        // application shadow.
        tap(chat.findViewById(R.id.xiaoying_com_btn_right));
        TextView black = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.message_black);
        // With the peer already blocked, the entry shows the remove-from-blacklist string.
        assertEquals("the more menu offers to unblock", chat.getString(R.string.p9_str_blacklist_remove), black.getText().toString());
    }

    @Test
    public void chatSendsTheTypedTextToThePeer() {
        ChatActivity chat = chatWith("peer1", "hello peer");
        List<RongIMClient.Message> sent = RongIMClient.getInstance().getHistoryMessages("peer1");
        assertEquals(1, sent.size());
        // Exactly one message, marked sent, whose content holds the typed text, and one row in the
        // screen's list.
        assertTrue(sent.get(0).sent);
        assertTrue(sent.get(0).content, sent.get(0).content.contains("hello peer"));
        assertEquals(1, ((ListView) chat.findViewById(R.id.listview)).getAdapter().getCount());
    }

    @Test
    public void aClosedChatNoLongerHoldsItsMessageListener() throws Exception {
        chatWith("peer2", "bye");
        // conversationListeners is private, so it is read by reflection from the manager's client.
        java.lang.reflect.Field field = RongChatService.class.getDeclaredField("conversationListeners");
        field.setAccessible(true);
        java.util.Map<?, ?> listeners = (java.util.Map<?, ?>) field.get(ImServiceMgr.getInstance().client);
        // Keys are the private conversation type code, a colon and the peer auid.
        String key = Conversation.PRIVATE.typeCode + ":peer2";
        assertTrue("the open chat listens", listeners.containsKey(key));
        // Taking the stored controller through destroy must remove that key.
        controller.pause().stop().destroy();
        assertFalse("the closed chat is let go", listeners.containsKey(key));
    }
}
