/*
 * Pulls one named value from a parameter string, read as JSON if it starts with '{' and as a query
 * string otherwise.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * Reads one parameter of a link's extra data: a JSON object ({"todocode":...}) or a query string
 * (todocode=...&todocontent=...).
 */
public final class UrlParamParser {
    private UrlParamParser() {
    }

    public static String getStringParam(String params, String name) {
        if (TextUtils.isEmpty(params)) {
            return null;
        }
        String text = params.trim();
        if (text.startsWith("{")) {
            try {
                JSONObject json = new JSONObject(text);
                // has() makes an absent key null instead of optString's empty string.
                return json.has(name) ? json.optString(name) : null;
            } catch (Exception e) {
                return null;
            }
        }
        Uri uri = Uri.parse(text.contains("?") ? text : "p://x/?" + text);
        return uri.isOpaque() ? null : uri.getQueryParameter(name);
    }

    public static int getIntParam(String params, String name, int defaultValue) {
        String value = getStringParam(params, name);
        try {
            // Missing or non-numeric values, like "abc", fall back to defaultValue.
            return value != null ? Integer.parseInt(value.trim()) : defaultValue;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
