package unnamed;

import com.teldedex.imapi.message.XYMessage;

/**
 * Told of every chat message that arrives.
 */
public interface MessageListener {
    void onReceived(XYMessage message);
}
