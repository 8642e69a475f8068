package unnamed;

import java.util.HashMap;

/**
 * Callbacks are keyed by the id passed to InfoBridge.register.
 */
public final class CallbackRegistry implements EventCallback {
    public HashMap<Integer, EventCallback> callbacks;
}
