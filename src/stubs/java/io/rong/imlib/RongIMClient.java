// Stand-in for RongCloud's IM client (io.rong.imlib.RongIMClient): no IM server here. It keeps the
// messages sent or inserted on this device per conversation target; nothing arrives from others.
package io.rong.imlib;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class RongIMClient {
    private static final RongIMClient INSTANCE = new RongIMClient();

    /** One stored message. */
    public static final class Message {
        public int messageId;
        public String targetId;
        public String senderUserId;
        public String content;
        public long sentTime;
        public boolean sent;
        public boolean read;
    }

    private final Map<String, List<Message>> conversations = new LinkedHashMap<>();
    private String currentUserId;
    private int nextId = 1;

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /** Signs userId in; the token is not checked (there is no server to check it). */
    public synchronized String connect(String userId, String token) {
        currentUserId = userId;
        return currentUserId;
    }

    public synchronized void disconnect() {
        currentUserId = null;
    }

    public synchronized String getCurrentUserId() {
        return currentUserId;
    }

    /** Stores a message to targetId; sent says whether it went out or only stays on the device. */
    public synchronized Message saveMessage(String targetId, String senderUserId, String content, boolean sent) {
        Message message = new Message();
        message.messageId = nextId++;
        message.targetId = targetId;
        message.senderUserId = senderUserId;
        message.content = content;
        message.sentTime = System.currentTimeMillis();
        message.sent = sent;
        message.read = senderUserId != null && senderUserId.equals(currentUserId);
        List<Message> list = conversations.remove(targetId);
        if (list == null) {
            list = new ArrayList<>();
        }
        list.add(message);
        conversations.put(targetId, list);
        return message;
    }

    public synchronized List<Message> getHistoryMessages(String targetId) {
        List<Message> list = conversations.get(targetId);
        return list != null ? new ArrayList<>(list) : new ArrayList<>();
    }

    /** The conversation targets, the latest active first. */
    public synchronized List<String> getConversationTargets() {
        List<String> targets = new ArrayList<>(conversations.keySet());
        java.util.Collections.reverse(targets);
        return targets;
    }

    public synchronized boolean removeConversation(String targetId) {
        return conversations.remove(targetId) != null;
    }

    public synchronized boolean deleteMessage(int messageId) {
        for (List<Message> list : conversations.values()) {
            for (Message message : list) {
                if (message.messageId == messageId) {
                    return list.remove(message);
                }
            }
        }
        return false;
    }

    public synchronized int getUnreadCount(String targetId) {
        int count = 0;
        for (Message message : getHistoryMessages(targetId)) {
            count += message.read ? 0 : 1;
        }
        return count;
    }

    public synchronized int getTotalUnreadCount() {
        int count = 0;
        for (String targetId : conversations.keySet()) {
            count += getUnreadCount(targetId);
        }
        return count;
    }

    public synchronized void clearMessagesUnreadStatus(String targetId) {
        for (Message message : getHistoryMessages(targetId)) {
            message.read = true;
        }
    }
}
