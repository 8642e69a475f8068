package unnamed;

import android.content.Context;

import com.selvanex.teldedex.router.user.UserServiceProxy;
import com.teldedex.imapi.model.ErrorCode;

import java.util.HashSet;
import java.util.Set;

/**
 * The IM service of the logged-in user: its chat client, connection state (0 none, 1 connecting,
 * 2 connected), the users blocked or muted in chats, and whether chat notifications show while
 * the app is in the background (enabled).
 */
public final class ImServiceMgr {
    private static final ImServiceMgr INSTANCE = new ImServiceMgr();

    public final RongChatService client = new RongChatService();
    public volatile boolean enabled = true;
    public volatile boolean initialized;
    public volatile int state;
    public volatile String currentUserId;
    private final Set<String> blacklist = new HashSet<>();
    private final Set<String> mutedConversations = new HashSet<>();

    public static ImServiceMgr getInstance() {
        return INSTANCE;
    }

    /** Connects the chat client as the logged-in user; does nothing when nobody is logged in. */
    public void init(Context context) {
        if (!UserServiceProxy.isLogin()) {
            return;
        }
        state = 1;
        currentUserId = UserServiceProxy.getUserId();
        client.connect(context, MmkvPrefs.getString2("im_token", ""));
        MmkvPrefs.putString2("im_username", currentUserId);
        initialized = true;
        state = 2;
        client.getUnreadCount((ErrorListener<Integer>) null);
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean isReady() {
        return initialized && state == 2;
    }

    /** Updates the chat unread count; without a connection the listener is told so. */
    public void queryUnread(ErrorListener<Integer> listener) {
        if (!isInitialized()) {
            listener.onError(ErrorCode.BIZ_ERROR_CLIENT_NOT_INIT);
            return;
        }
        client.getUnreadCount(listener);
    }

    public synchronized void addToBlacklist(String userId) {
        blacklist.add(userId);
    }

    public synchronized void removeFromBlacklist(String userId) {
        blacklist.remove(userId);
    }

    public synchronized void muteConversation(String userId) {
        mutedConversations.add(userId);
    }

    public synchronized void unmuteConversation(String userId) {
        mutedConversations.remove(userId);
    }

    /** Disconnects and forgets the user. */
    public void release() {
        client.release();
        initialized = false;
        state = 0;
        currentUserId = null;
    }
}
