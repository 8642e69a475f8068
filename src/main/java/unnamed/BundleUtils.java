package unnamed;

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
}
