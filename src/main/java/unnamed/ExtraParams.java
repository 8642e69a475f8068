/*
 * A process-wide store of report parameters, shared by all callers.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * App-wide parameters added to every report (e.g. the product id).
 */
public final class ExtraParams {
    private static final Map<String, Object> params = new ConcurrentHashMap<>();

    public static void put(String key, Object value) {
        // Null keys and values are dropped silently, since ConcurrentHashMap rejects nulls.
        if (key != null && value != null) {
            params.put(key, value);
        }
    }

    public static Object get(String key) {
        return params.get(key);
    }

    /**
     * Returns the live map, not a copy: callers see later puts and can change it.
     */
    public static Map<String, Object> getAll() {
        return params;
    }
}
