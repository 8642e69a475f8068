package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * A main-thread handler that passes its messages on to the screen that owns it: to callback,
 * handlerCallback and listener, whichever are set.
 */
public class MessageHandler extends Handler {

    public interface HandlerCallback {
        void handleMessage(Message message);
    }

    public interface Callback extends HandlerCallback {
    }

    public interface OnMessageListener {
        void onMessage(Message message);
    }

    public HandlerCallback callback;
    public HandlerCallback handlerCallback;
    /** A HandlerCallback or an OnMessageListener. */
    public Object listener;

    public MessageHandler() {
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message message) {
        if (callback != null) {
            callback.handleMessage(message);
        }
        if (handlerCallback != null) {
            handlerCallback.handleMessage(message);
        }
        if (listener instanceof HandlerCallback) {
            ((HandlerCallback) listener).handleMessage(message);
        } else if (listener instanceof OnMessageListener) {
            ((OnMessageListener) listener).onMessage(message);
        }
    }
}
