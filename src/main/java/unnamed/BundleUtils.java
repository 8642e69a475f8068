package unnamed;

import android.os.Bundle;

import org.json.JSONObject;

public class BundleUtils {
    /** The string under key, "" when there is none. */
    public static String getString(JSONObject data, String key) {
        return getString(data, key, "");
    }

    public static String getString(JSONObject data, String key, String defaultValue) {
        if (data == null || !data.has(key) || data.isNull(key)) {
            return defaultValue;
        }
        return data.optString(key, defaultValue);
    }

    /** Whether the bundle holds key (a null bundle holds nothing). */
    public static boolean has(Bundle bundle, String key) {
        return bundle != null && key != null && bundle.containsKey(key);
    }

    /** The string under key, "" when there is none or it is not a string. */
    public static String get(Bundle bundle, String key) {
        return get(bundle, key, "");
    }

    public static String get(Bundle bundle, String key, String defaultValue) {
        Object value = bundle == null ? null : bundle.get(key);
        return value instanceof String ? (String) value : defaultValue;
    }

    public static int get(Bundle bundle, String key, int defaultValue) {
        Object value = bundle == null ? null : bundle.get(key);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    public static double get(Bundle bundle, String key, double defaultValue) {
        Object value = bundle == null ? null : bundle.get(key);
        return value instanceof Double ? (Double) value : defaultValue;
    }

    public static void put(Bundle bundle, String key, boolean value) {
        if (bundle != null) {
            bundle.putBoolean(key, value);
        }
    }
}
