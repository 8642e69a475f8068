package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Remote settings (feature switches, the newest app version). The values come from a remote
 * config service that this build does not reach, so only values set in memory are known;
 * every other key answers the caller's default.
 */
public final class RemoteConfig {
    private static final RemoteConfig INSTANCE = new RemoteConfig();
    private final Map<String, Object> values = new HashMap<>();

    private RemoteConfig() {
    }

    public static RemoteConfig getInstance() {
        return INSTANCE;
    }

    public synchronized void setValue(String key, Object value) {
        values.put(key, value);
    }

    public synchronized boolean getBoolean(String key, Boolean defaultValue) {
        Object v = values.get(key);
        if (v instanceof Boolean) {
            return (Boolean) v;
        }
        if (v instanceof String) {
            return Boolean.parseBoolean((String) v);
        }
        return defaultValue != null && defaultValue;
    }

    public synchronized int getInt(String key, int defaultValue) {
        Object v = values.get(key);
        if (v instanceof Number) {
            return ((Number) v).intValue();
        }
        if (v instanceof String) {
            try {
                return Integer.parseInt((String) v);
            } catch (NumberFormatException ignored) {
            }
        }
        return defaultValue;
    }

    public synchronized String getString(String key, String defaultValue) {
        Object v = values.get(key);
        return v == null ? defaultValue : String.valueOf(v);
    }
}
