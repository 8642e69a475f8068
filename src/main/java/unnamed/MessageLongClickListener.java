package unnamed;

import com.teldedex.imapi.message.XYMessage;

/**
 * Told when a chat message is pressed long.
 */
public interface MessageLongClickListener {
    void onLongClick(int position, XYMessage msg);
}
