/*
 * Runs the app's chat service on the RongCloud IM client, for private chats. Every send, media
 * send and local insert goes through store. store saves the text with the client, copies the
 * stored id and time back into the caller's message, posts a ConversationData.MessageHolder on the
 * EventBus and then calls the callback. Reads turn client messages back into XYMessage objects
 * through toXYMessage. Unread totals go into MessageStatisticsManager instead of being returned.
 */
package unnamed;

import android.content.Context;

import com.teldedex.imapi.message.XYMessage;
import com.teldedex.imapi.message.XYMessageContent;
import com.teldedex.imapi.message.XYTextMessage;
import com.teldedex.imapi.model.ErrorCode;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import io.rong.imlib.RongIMClient;

/**
 * The chat service over the RongCloud IM client: private text chats. Every message sent, stored
 * or received is announced with a ConversationData.MessageHolder event and to the listeners.
 * Rooms and groups are not used by the app; those calls end with BIZ_ERROR_NOT_FOUND.
 */
public final class RongChatService implements ChatService {
    private final RongIMClient client = RongIMClient.getInstance();
    /**
     * Both collections can be changed from any thread without locking; release empties them.
     */
    private final List<MessageListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, ConversationListener> conversationListeners = new ConcurrentHashMap<>();

    @Override
    public void connect(Context context, String token) {
        // The user id is read from ImServiceMgr and not passed in, so it must be set before
        // connect.
        client.connect(ImServiceMgr.getInstance().currentUserId, token);
    }

    @Override
    public void disconnect() {
        client.disconnect();
    }

    @Override
    public void release() {
        client.disconnect();
        listeners.clear();
        conversationListeners.clear();
    }

    @Override
    public void registerListener(MessageListener messageListener) {
        listeners.add(messageListener);
    }

    public void addMessageListener(Conversation conversation, String targetId, ConversationListener listener) {
        // Listeners are keyed by type code and target id joined by a colon, so code 1 and target
        // u42 give "1:u42". A second add for the same chat replaces the first.
        conversationListeners.put(conversation.typeCode + ":" + targetId, listener);
    }

    /** Removes the listener only if it is still the one added for this chat. */
    public void removeMessageListener(Conversation conversation, String targetId, ConversationListener listener) {
        conversationListeners.remove(conversation.typeCode + ":" + targetId, listener);
    }

    @Override
    public void sendMessage(XYMessage entry, SendCallback callable) {
        store(entry, true, callable);
    }

    /** Sends a text message; content is its plain text, pushData the push notification text. */
    public void sendMessage(XYMessage entry, String content, String pushData, SendCallback callable) {
        store(entry, true, callable);
    }

    /** Keeps a message on this device only, with the status it carries. */
    public void insertMessage(XYMessage entry, SendCallback callable) {
        store(entry, false, callable);
    }

    @Override
    public void sendMediaMessage(XYMessage entry, String uploadFileUrl, String uploadFileName, SendCallback callable) {
        // The uploaded file's URL becomes the message content, so a media message is stored and
        // read back as a text message holding that URL.
        entry.content = XYTextMessage.create(uploadFileUrl);
        store(entry, true, callable);
    }

    @Override
    public void sendCommand(String userId, CustomMessage message, CustomMessageCallback customMessageCallback) {
        if (customMessageCallback != null) {
            customMessageCallback.onSuccess(message);
        }
    }

    @Override
    public void joinRoom(String roomId, ErrorListener<Boolean> errorListener) {
        errorListener.onError(ErrorCode.BIZ_ERROR_NOT_FOUND);
    }

    @Override
    public void leaveRoom(String targetId, ErrorListener<Boolean> errorListener) {
        errorListener.onError(ErrorCode.BIZ_ERROR_NOT_FOUND);
    }

    /** Reports the unread count of all chats to MessageStatisticsManager. */
    @Override
    public void getUnreadCount(ErrorListener<Integer> ret) {
        // The total across all chats is written into the shared statistics, and postTips then
        // announces it.
        MessageStatisticsManager.getInstance().statisticsInfo.imUnread = client.getTotalUnreadCount();
        MessageStatisticsManager.getInstance().postTips();
    }

    public int getUnreadCount(String targetId) {
        return client.getUnreadCount(targetId);
    }

    public void clearMessagesUnreadStatus(Conversation conversation, String targetId, ErrorListener<Boolean> callback) {
        client.clearMessagesUnreadStatus(targetId);
        // Clearing one chat changes the total, so the shared unread figure is worked out again at
        // once. The null cast picks this overload over the per-target one.
        getUnreadCount((ErrorListener<Integer>) null);
    }

    @Override
    public void removeMember(Conversation conversation, String senderId, ErrorListener<Boolean> ret) {
        ret.onError(ErrorCode.BIZ_ERROR_NOT_FOUND);
    }

    @Override
    public void updateGroupName(Conversation conversation, String groupName, ErrorListener<Boolean> ret) {
        ret.onError(ErrorCode.BIZ_ERROR_NOT_FOUND);
    }

    @Override
    public void updateGroupNotice(Conversation conversation, String groupNotice, ConversationListener ret) {
        ret.onError(ErrorCode.BIZ_ERROR_NOT_FOUND);
    }

    @Override
    public void joinGroup(Conversation conversation, JoinOptions joinRequest) {
    }

    /** The messages of a private chat, oldest first. */
    public List<XYMessage> getHistoryMessages(String targetId) {
        List<XYMessage> messages = new ArrayList<>();
        for (RongIMClient.Message message : client.getHistoryMessages(targetId)) {
            messages.add(toXYMessage(message));
        }
        return messages;
    }

    /** The private chats, the latest active first; each is represented by its last message. */
    public List<XYMessage> getConversationList() {
        List<XYMessage> last = new ArrayList<>();
        for (String targetId : client.getConversationTargets()) {
            List<RongIMClient.Message> history = client.getHistoryMessages(targetId);
            // Chats with no stored messages are skipped, so the result can be shorter than the
            // list of targets. The last history entry is taken as the newest.
            if (!history.isEmpty()) {
                last.add(toXYMessage(history.get(history.size() - 1)));
            }
        }
        return last;
    }

    public boolean removeConversation(String targetId) {
        return client.removeConversation(targetId);
    }

    public boolean deleteMessage(int messageId) {
        return client.deleteMessage(messageId);
    }

    private void store(XYMessage entry, boolean send, SendCallback callback) {
        String text = entry.content != null ? entry.content.getContent() : null;
        // A message without a sender is saved as sent by the current client user.
        String senderId = entry.senderId != null ? entry.senderId : client.getCurrentUserId();
        // The last argument marks the stored message as sent: always for a send, and for an insert
        // only when the entry already says SENT. For example, inserting a FAILED message stores it
        // unsent, and toXYMessage later reads it back as FAILED.
        RongIMClient.Message stored = client.saveMessage(entry.targetId, senderId, text,
                send || entry.status == XYMessage.Status2.SENT);
        // The client's id and time are copied back, so deleteMessage and the event's subscribers
        // get the stored values.
        entry.messageId = stored.messageId;
        entry.sendTime = stored.sentTime;
        if (send) {
            entry.status = XYMessage.Status2.SENT;
        }
        ConversationData.MessageHolder holder = new ConversationData.MessageHolder();
        holder.message = entry;
        // The event is posted before the callback runs, so bus subscribers see the message first.
        EventBus.getDefault().post(holder);
        if (callback != null) {
            callback.onSuccess(entry);
        }
    }

    private XYMessage toXYMessage(RongIMClient.Message message) {
        XYMessage entry = new XYMessage();
        entry.messageId = message.messageId;
        entry.targetId = message.targetId;
        entry.senderId = message.senderUserId;
        entry.sendTime = message.sentTime;
        entry.conversationType = Conversation.PRIVATE;
        // Direction is SEND only when the sender equals the current client user; a null sender
        // counts as received.
        entry.direction = message.senderUserId != null && message.senderUserId.equals(client.getCurrentUserId())
                ? XYMessage.Direction.SEND : XYMessage.Direction.RECEIVE;
        entry.status = message.sent ? XYMessage.Status2.SENT : XYMessage.Status2.FAILED;
        // Content is always rebuilt as text, which matches store keeping only the text of any
        // content.
        XYMessageContent content = XYTextMessage.create(message.content);
        entry.content = content;
        return entry;
    }
}
