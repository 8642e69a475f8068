package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Listeners the app configures for a scope of the hybrid page framework ("session" ...); a new
 * session registers the one of its scope on its handler.
 */
public final class ConfigRegistry {
    private static final ConfigRegistry INSTANCE = new ConfigRegistry();
    private static final Map<String, EventListener> listeners = new HashMap<>();

    public static ConfigRegistry getInstance() {
        return INSTANCE;
    }

    public static synchronized void register(String scope, EventListener listener) {
        listeners.put(scope, listener);
    }

    /** The listener configured for the scope, null when none; handler is the one it joins. */
    public static synchronized EventListener get(String scope, EventHandler handler) {
        return listeners.get(scope);
    }
}
