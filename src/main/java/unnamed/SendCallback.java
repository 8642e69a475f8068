package unnamed;

import com.teldedex.imapi.message.XYMessage;
import com.teldedex.imapi.model.ErrorCode;

/**
 * Told how sending or storing a chat message ended.
 */
public interface SendCallback {
    default void onSuccess(XYMessage message) {
    }

    default void onError(XYMessage message, ErrorCode errorCode) {
    }
}
