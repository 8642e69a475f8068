package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide registry of the hybrid page framework: shared services by class name
 * (getRegistry) and entries kept under a session tag.
 */
public final class EventBus2 {
    private static final EventBus2 INSTANCE = new EventBus2();
    private final Map<String, Object> registry = new HashMap<>();

    public static EventBus2 getInstance() {
        return INSTANCE;
    }

    public Map<String, Object> getRegistry() {
        return registry;
    }

    /** Drops what was kept under the tag. */
    public synchronized void remove(String tag) {
        if (tag != null) {
            registry.remove(tag);
        }
    }
}
