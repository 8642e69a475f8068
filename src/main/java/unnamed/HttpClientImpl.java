/*
 * Sends requests through HttpURLConnection on the calling thread. get appends the form-encoded
 * params to the URL, post sends them as a UTF-8 form body, and execute connects, reads the reply
 * and calls the callback once before it returns. A 2xx code reaches onSuccess with the body text;
 * any other code reaches onFailure with that text as the exception message. An I/O failure,
 * including a malformed URL, reaches onFailure with -1. An opened connection is disconnected in
 * every case.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * HttpClient on HttpURLConnection.
 */
public final class HttpClientImpl implements HttpClient {
    private int connectTimeout = 15000;
    private int socketTimeout = 30000;

    @Override
    public void setConfig(Map<String, Object> config) {
        if (config.get("connect_timeout") instanceof Integer) {
            connectTimeout = (Integer) config.get("connect_timeout");
        }
        if (config.get("socket_timeout") instanceof Integer) {
            socketTimeout = (Integer) config.get("socket_timeout");
        }
    }

    @Override
    public void get(String url, Map<String, String> headers, Map<String, String> params, ResponseCallback callback) {
        try {
            String query = encode(params);
            // For example, a URL ending in ?a=1 with b="x y" ends in ?a=1&b=x+y; with no params
            // the URL is left unchanged.
            execute(query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query, "GET", headers, null, callback);
        } catch (IOException e) {
            callback.onFailure(-1, e);
        }
    }

    @Override
    public void post(String url, Map<String, String> headers, Map<String, String> params, ResponseCallback callback) {
        try {
            // Even with no params the body is an empty byte array, not null, so a POST always
            // writes a body and sends the form Content-Type.
            execute(url, "POST", headers, encode(params).getBytes("UTF-8"), callback);
        } catch (IOException e) {
            callback.onFailure(-1, e);
        }
    }

    private static String encode(Map<String, String> params) throws IOException {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // URLEncoder turns spaces into + and other reserved characters into %XX escapes; a
                // null value becomes empty, so {k=null} gives "k=".
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
            }
        }
        return sb.toString();
    }

    private void execute(String url, String method, Map<String, String> headers, byte[] body, ResponseCallback callback) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod(method);
            conn.setConnectTimeout(connectTimeout);
            conn.setReadTimeout(socketTimeout);
            if (headers != null) {
                for (Map.Entry<String, String> e : headers.entrySet()) {
                    conn.setRequestProperty(e.getKey(), e.getValue());
                }
            }
            if (body != null) {
                conn.setDoOutput(true);
                // Set after the caller's headers, so it replaces any Content-Type they gave.
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body);
                }
            }
            int code = conn.getResponseCode();
            // Codes from 400 up are read from the error stream, which can be null; the text is
            // then empty.
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            if (in != null && "gzip".equalsIgnoreCase(conn.getContentEncoding())) {
                in = new GZIPInputStream(in);
            }
            String text = in == null ? "" : readText(in);
            // Codes outside 200–299, such as a redirect that was not followed, count as failures.
            if (code >= 200 && code < 300) {
                callback.onSuccess(code, text);
            } else {
                callback.onFailure(code, new IOException(text));
            }
        } catch (IOException e) {
            callback.onFailure(-1, e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Buffers the whole body in memory and decodes it as UTF-8; the finally block closes the
     * stream even when reading fails.
     */
    static String readText(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
