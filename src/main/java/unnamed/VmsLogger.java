/*
 * Keeps a process-wide key-value store of settings in a ConcurrentHashMap and reads it through
 * typed getters that fall back to defaults. The same store's "Debug" flag, or DebugLogger.enabled,
 * decides whether log writes to Android's debug log.
 */
package unnamed;

import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Settings of the SDK's HTTP layer (app key, headers, timeouts, retries, ...) and its debug log.
 */
public final class VmsLogger {
    private static final Map<String, Object> config = new ConcurrentHashMap<>();

    public static void setConfig(String key, Object value) {
        // ConcurrentHashMap rejects null values, so null means removal; reads then see no entry
        // and the typed getters return their defaults.
        if (value == null) {
            config.remove(key);
        } else {
            config.put(key, value);
        }
    }

    public static Object getConfig(String key) {
        return config.get(key);
    }

    public static String getString(String key) {
        Object value = config.get(key);
        return value == null ? null : String.valueOf(value);
    }

    private static int getInt(String key, int def) {
        Object value = config.get(key);
        // Only Number values count. A String "5000" stored under ConnectTimeout still yields the
        // default 15000, and a Long is cut down with intValue.
        return value instanceof Number ? ((Number) value).intValue() : def;
    }

    public static int getRetryCount() {
        return getInt("RetryCount", 1);
    }

    public static int getConnectTimeout() {
        return getInt("ConnectTimeout", 15000);
    }

    public static int getSocketTimeout() {
        return getInt("SocketTimeout", 30000);
    }

    public static boolean isDebug() {
        // Only Boolean.TRUE turns debug on; the string "true" does not.
        return Boolean.TRUE.equals(config.get("Debug")) || DebugLogger.enabled;
    }

    public static void log(String tag, String msg) {
        if (isDebug()) {
            // A null msg is logged as the text "null".
            Log.d(tag, String.valueOf(msg));
        }
    }
}
