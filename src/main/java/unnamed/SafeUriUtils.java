package unnamed;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Util tools for Uri
 *
 */
public final class SafeUriUtils {

    /**
     * Parses the given encoded URI string.
     *
     * @param url an encoded URI string
     * @return the parsed Uri, or null if the string is empty or cannot be parsed
     */
    public static Uri parse(String url) {
        // Null or empty input returns null without calling the parser.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            return Uri.parse(url);
        } catch (Exception e) {
            CallerLogger.logError();
        }
        return null;
    }

    /**
     * Returns null, never an empty string, when the key is absent, has an empty value or the
     * lookup throws, so callers test only for null.
     */
    public static String getQueryParameter(Uri uri, String key) {
        if (uri == null) {
            return null;
        }
        String value = null;
        try {
            value = uri.getQueryParameter(key);
        } catch (Exception ignored) {
        }
        if (!TextUtils.isEmpty(value)) {
            return value;
        }
        return null;
    }

    /**
     * Return path from given uri string
     * @param uri uri string
     * @return path
     */
    public static final String getPath(String uri) {
        Uri uri2 = parse(uri);
        return uri2 != null ? uri2.getPath() : null;
    }

}
