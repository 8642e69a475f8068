package unnamed;

import com.teldedex.imapi.model.ErrorCode;

/**
 * Told how sending a command message ended.
 */
public interface CustomMessageCallback {
    default void onSuccess(CustomMessage message) {
    }

    default void onError(CustomMessage message, ErrorCode errorCode) {
    }
}
