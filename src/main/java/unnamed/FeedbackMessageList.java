/*
 * Operations a chat message list offers: adding, removing and clearing messages, loading more,
 * scrolling to the bottom, and sending; sendMessage may throw JSONException.
 */
package unnamed;

import java.util.List;

import org.json.JSONException;

public interface FeedbackMessageList {
    void addMessage(FeedbackMessage message);

    void clearMessages();

    void loadMore();

    void removeMessage(FeedbackMessage message);

    void scrollToBottom();

    void sendMessage(FeedbackMessage message) throws JSONException;

    void setMessages(List<FeedbackMessage> list, boolean flag);
}
