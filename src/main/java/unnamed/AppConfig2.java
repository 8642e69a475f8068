package unnamed;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Base URLs of the app's REST services. Every service lives under the app server's base URL at
 * "api/rest/{key}/" (for example key "u" gives "http://host/api/rest/u/"). The base URL is a
 * setting: the system property "app.server.url", or what setServerUrl() was given.
 */
public final class AppConfig2 {
    public static final String PROPERTY_SERVER_URL = "app.server.url";
    private static final String DEFAULT_SERVER_URL = "http://127.0.0.1:8080/";
    /** Keys of the REST services; other keys (such as "share") are not configured. */
    private static final Set<String> SERVICE_KEYS = new HashSet<>(Arrays.asList(
            "u", "v", "p", "y", "m", "d", "s", "rt", "search", "sc", "live"));
    private static final AppConfig2 INSTANCE = new AppConfig2();

    /** Base URL of the app server, ending with "/". */
    public String serverUrl;

    private AppConfig2() {
        setServerUrl(System.getProperty(PROPERTY_SERVER_URL, DEFAULT_SERVER_URL));
    }

    public static AppConfig2 getInstance() {
        return INSTANCE;
    }

    public synchronized void setServerUrl(String url) {
        serverUrl = TextUtils.isEmpty(url) ? "" : (url.endsWith("/") ? url : url + "/");
    }

    /** Base URL of one service, ending with "/", or "" when the key is not a service. */
    public String getUrl(String key) {
        if (TextUtils.isEmpty(serverUrl) || key == null || !SERVICE_KEYS.contains(key)) {
            return "";
        }
        return serverUrl + "api/rest/" + key + "/";
    }

    public String get(String key) { return getUrl(key); }
    public String getString(String key) { return getUrl(key); }
    public String getValue(String key) { return getUrl(key); }

    /** The server a service runs on (its paths are given in full by the caller). */
    public String getHost(String key) {
        return SERVICE_KEYS.contains(key) ? serverUrl : "";
    }

    public String getServiceHost(String key) { return getHost(key); }
}
