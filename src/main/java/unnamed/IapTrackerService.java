/*
 * Keeps tracking values in one process-wide map, keyed by names built from an event plus optional
 * parts. A value stored early can then be read back when the reporting event fires. Writes and
 * reads of the map are synchronized on the class.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Remembers values (where a purchase came from, which template, ...) under names until the
 * event that reports them. Extra name parts are appended with "_".
 */
public final class IapTrackerService {
    private static final Map<String, String> records = new HashMap<>();

    /**
     * ("buy", {"a","b"}) gives "buy_a_b"; with no parts, the event name stays unchanged.
     */
    public static String buildName(String event, String[] keys) {
        StringBuilder name = new StringBuilder(event);
        for (String key : keys) {
            name.append('_').append(key);
        }
        return name.toString();
    }

    public static synchronized void track(String value, String name, String... parts) {
        records.put(buildName(name, parts), value);
    }

    public static void trackEvent(String value, String name, String[] parts) {
        track(value, name, parts);
    }

    public static synchronized String getParam(String name, String defaultValue, String[] parts) {
        String value = records.get(buildName(name, parts));
        return value != null ? value : defaultValue;
    }

    public static String getString(String name, String defaultValue, String[] parts) {
        return getParam(name, defaultValue, parts);
    }

    public static String getRecord(String name) {
        return getParam(name, null, new String[0]);
    }

    public static String getFromName(String name) {
        return getRecord(name);
    }

    public static String getFlag(String name) {
        return getRecord(name);
    }

    public static synchronized void clearRecord(String name) {
        // Removes the name exactly as given, without appending parts, so an entry stored with
        // parts needs its full built name here.
        records.remove(name);
    }
}
