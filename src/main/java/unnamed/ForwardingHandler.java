/*
 * A Handler that passes each message it handles to the current MessageListener, if one is set; the
 * no-argument constructor binds to the calling thread's looper.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class ForwardingHandler extends Handler {

    public MessageListener listener;

    public ForwardingHandler() {
        super();
    }

    public ForwardingHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        MessageListener listener = this.listener;
        if (listener != null) {
            listener.onMessage(msg);
        }
    }

    public interface MessageListener {
        void onMessage(Message msg);
    }
}
