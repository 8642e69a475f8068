/*
 * Runs each request synchronously on the calling thread. get and post build an OkHttp request, and
 * execute adds the headers, makes a client with the current timeouts, runs the call and answers
 * the callback before returning. The body is read as UTF-8 text through HttpClientImpl.readText,
 * unzipped first when the response says gzip. A 2xx code goes to onSuccess; any other code goes to
 * onFailure with the body text as the exception message. An I/O failure goes to onFailure with -1.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * HttpClient on OkHttp.
 */
public final class HttpClientAlt implements HttpClient {
    /**
     * Defaults in milliseconds: 15 s to connect and 30 s between reads, until setConfig replaces
     * them.
     */
    private int connectTimeout = 15000;
    private int socketTimeout = 30000;

    @Override
    public void setConfig(Map<String, Object> config) {
        // Only Integer values count; a missing key or a value of another type keeps the current
        // timeout.
        if (config.get("connect_timeout") instanceof Integer) {
            connectTimeout = (Integer) config.get("connect_timeout");
        }
        if (config.get("socket_timeout") instanceof Integer) {
            socketTimeout = (Integer) config.get("socket_timeout");
        }
    }

    @Override
    public void get(String url, Map<String, String> headers, Map<String, String> params, ResponseCallback callback) {
        // A malformed URL makes HttpUrl.get throw IllegalArgumentException to the caller instead
        // of reaching the callback. Params are added after any query the URL already has, so ?a=1
        // with b=2 becomes ?a=1&b=2.
        HttpUrl httpUrl = HttpUrl.get(url);
        if (params != null) {
            HttpUrl.Builder builder = httpUrl.newBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                builder.addQueryParameter(e.getKey(), e.getValue());
            }
            httpUrl = builder.build();
        }
        execute(new Request.Builder().url(httpUrl), headers, callback);
    }

    @Override
    public void post(String url, Map<String, String> headers, Map<String, String> params, ResponseCallback callback) {
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                // A null value is sent as an empty field.
                body.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
        }
        execute(new Request.Builder().url(url).post(body.build()), headers, callback);
    }

    private void execute(Request.Builder request, Map<String, String> headers, ResponseCallback callback) {
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                request.header(e.getKey(), e.getValue());
            }
        }
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(socketTimeout, TimeUnit.MILLISECONDS)
                .build();
        try (Response response = client.newCall(request.build()).execute()) {
            InputStream in = response.body().byteStream();
            // Accept-Encoding is set by hand, so OkHttp leaves a gzip body as it is.
            if ("gzip".equalsIgnoreCase(response.header("Content-Encoding"))) {
                in = new GZIPInputStream(in);
            }
            String text = HttpClientImpl.readText(in);
            if (response.isSuccessful()) {
                callback.onSuccess(response.code(), text);
            } else {
                callback.onFailure(response.code(), new IOException(text));
            }
        } catch (IOException e) {
            callback.onFailure(-1, e);
        }
    }
}
