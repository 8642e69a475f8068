package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide registry of the hybrid page framework: shared services by class name
 * (getRegistry) and entries kept under a session tag.
 */
public final class HybridServiceRegistry {
    private static final HybridServiceRegistry INSTANCE = new HybridServiceRegistry();
    private final Map<String, Object> registry = new HashMap<>();

    public static HybridServiceRegistry getInstance() {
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
