package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The main-thread handler of a user's page; passes its messages to the page's listener.
 */
public class FreezeHandler extends Handler {

    public interface FreezeMessageListener {
        void onMessage(Message message);
    }

    public FreezeMessageListener listener;

    public FreezeHandler() {
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message message) {
        if (listener != null) {
            listener.onMessage(message);
        }
    }
}
