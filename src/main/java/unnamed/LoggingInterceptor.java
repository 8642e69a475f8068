/*
 * OkHttp interceptor that, while a LogListener is installed, records each call's method, URL,
 * decoded request body, status, time and error details in a RequestLogEntry and reports it
 * afterwards. Without a listener it just proceeds, and reads non-200 bodies only when an
 * ErrorJsonConfig is set. Response bodies are read only for non-200 statuses, and through the
 * source's buffer, so the body can still be read later.
 */
package unnamed;

import android.text.TextUtils;

import java.io.EOFException;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;
import okhttp3.Interceptor;
import okhttp3.Interceptor.Chain;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

public final class LoggingInterceptor implements Interceptor {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Text check on a copy of at most the first 64 bytes. Up to 16 code points are read, and any
     * control character that is not whitespace marks the body as binary. For example, a leading
     * 0x00 gives false and an empty buffer gives true. A multi-byte character cut off by the
     * 64-byte limit makes readUtf8CodePoint throw EOFException, which gives false.
     */
    private static boolean isPrintableBody(Buffer buffer) {
        try {
            Buffer tmp = new Buffer();
            long l = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(tmp, 0L, l);
            for (int i = 0; i < 16; i++) {
                boolean exhausted = tmp.exhausted();
                if (exhausted) {
                    break;
                }
                int code = tmp.readUtf8CodePoint();
                if ((Character.isISOControl(code)) && (!Character.isWhitespace(code))) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
        }
        return false;
    }

    /**
     * Returns null for a missing body or a 200 status. Otherwise the whole body is pulled into the
     * source's buffer and decoded from a snapshot, which leaves the buffered bytes for the real
     * consumer. If request fails, the error is only printed and whatever was buffered is used.
     */
    private static String readResponseBody(Response response) {
        ResponseBody responseBody = response.body();
        String responseBodyString = null;
        if ((responseBody != null) && (response.code() != 200)) {
            BufferedSource source = responseBody.source();
            try {
                source.request(Long.MAX_VALUE);
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            Buffer buffer = source.buffer();
            Charset charset = UTF8;
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                charset = contentType.charset(UTF8);
            }
            if ((isPrintableBody(buffer)) && (charset != null)) {
                responseBodyString = new String(buffer.snapshot().toByteArray(), charset);
            }
        }
        return responseBodyString;

    }

    @Override
    public final Response intercept(Chain chain) throws IOException {
        LogListener logListener = LogInterceptorHolder.getInstance().interceptor;
        Request request = chain.request();
        // With no listener, no entry is built and the response is returned unchanged.
        if (logListener == null) {
            Response response = chain.proceed(request);
            if (ErrorJsonHelper.getInstance().config != null) {
                String log = readResponseBody(response);
                if (!TextUtils.isEmpty(log)) {
                    ErrorJsonHelper.getInstance();
                }
            }
            return response;
        }
        RequestLogEntry logEntry = new RequestLogEntry();
        long startNs = System.nanoTime();
        Response response = null;
        // Records that proceed has been called, so the fallback at the end of the method never
        // sends the request a second time.
        boolean sent = false;
        try {
            logEntry.method = request.method();
            logEntry.url = request.url().toString();
            RequestBody requestBody = request.body();
            if (requestBody != null) {
                Buffer buffer = new Buffer();
                // Serialises the body into a local buffer only for logging; the request is
                // forwarded unchanged.
                requestBody.writeTo(buffer);
                Charset charset = UTF8;
                MediaType contentType = requestBody.contentType();
                if (contentType != null) {
                    charset = contentType.charset(UTF8);
                }
                if ((isPrintableBody(buffer)) && (charset != null)) {
                    String body = new String(buffer.readByteArray(), charset);
                    try {
                        // Form bodies are URL-decoded for readability, so a%3D1 becomes a=1. A
                        // malformed escape such as a lone % throws IllegalArgumentException, and
                        // the raw text is kept instead.
                        logEntry.requestParams = URLDecoder.decode(body);
                    } catch (IllegalArgumentException e) {
                        logEntry.requestParams = body;
                    }
                }
            }
            // The clock restarts here, so the time spent copying the body is not counted. For
            // example, a proceed from 1,000,000,000 ns to 1,250,000,000 ns gives 250 ms.
            startNs = System.nanoTime();
            sent = true;
            Response response1 = chain.proceed(request);
            response = response1;
            logEntry.costMillis = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);
            logEntry.statusCode = response1.code();

            try {
                String content = readResponseBody(response1);
                if (!TextUtils.isEmpty(content)) {
                    // Only non-200 bodies reach this point. optInt gives 0 when errorCode is
                    // absent, and a body that is not JSON throws JSONException, leaving errorCode
                    // and errorMsg unset.
                    JSONObject obj = new JSONObject(content);
                    logEntry.errorCode = obj.optInt("errorCode");
                    logEntry.errorMsg = content;
                    if (ErrorJsonHelper.getInstance().config != null) {
                        ErrorJsonHelper.getInstance();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            // A timeout gets the fixed value 9926 as both statusCode and errorCode, and costMillis
            // is measured from the restarted clock.
            if ((e instanceof SocketTimeoutException)) {
                logEntry.costMillis = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);
                logEntry.statusCode = 9926;
                logEntry.errorCode = 9926;
                logEntry.errorMsg = "SocketTimeoutException";
                if (ErrorJsonHelper.getInstance().config != null) {
                    JSONObject obj = new JSONObject();
                    try {
                        obj.put("errorCode", 9926);
                        obj.put("errorMsg", logEntry.errorMsg);
                        ErrorJsonHelper.getInstance();
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            }
            // If proceed was called and gave no response, the entry is reported and the original
            // throwable is rethrown. A failure after a response arrived falls through, and that
            // response is returned. A failure before sending is swallowed, and the request is sent
            // below.
            if (sent && response == null) {
                logListener.onLog(logEntry);
                throw e;
            }
        }
        // Every path that reaches this point reports the entry exactly once.
        logListener.onLog(logEntry);
        // If the request was not sent above, it is sent here, and an exception from that call
        // propagates to the caller.
        return response == null ? chain.proceed(request) : response;
    }
}
