package unnamed;

import com.teldedex.imapi.message.XYMessage;
import com.teldedex.imapi.model.ErrorCode;

/**
 * Told of the messages of one conversation, and of how a conversation call ended.
 */
public interface ConversationListener {
    default void onReceived(XYMessage message) {
    }

    default void onError(ErrorCode errorCode) {
    }
}
