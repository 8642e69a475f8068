package unnamed;

import com.selvanex.mobile.platform.httpevent.EventCallback;

import java.util.HashMap;

/**
 * Callbacks are keyed by the id passed to InfoBridge.register.
 */
public final class CallbackRegistry implements EventCallback {
    public HashMap<Integer, EventCallback> callbacks = new HashMap<>();

    /** An event reported to the registry reaches every registered callback. */
    @Override
    public void onKVEvent(String event, HashMap<String, String> param) {
        for (EventCallback callback : callbacks.values()) {
            callback.onKVEvent(event, param);
        }
    }
}
