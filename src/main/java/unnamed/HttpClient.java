package unnamed;

import java.util.Map;

/**
 * HTTP client of HttpUtil. Config keys: connect_timeout, socket_timeout, response_timeout (ms).
 */
public interface HttpClient {
    void setConfig(Map<String, Object> config);

    /** Sends params as the query string. */
    void get(String url, Map<String, String> headers, Map<String, String> params, ResponseCallback callback);

    /** Sends params as a form body. */
    void post(String url, Map<String, String> headers, Map<String, String> params, ResponseCallback callback);
}
