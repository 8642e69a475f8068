/*
 * Per-call OkHttp event listener that fills one CallRecord for reporting and passes every event on
 * to an optional delegate listener. ListenerFactory creates one instance per call and gives
 * localhost calls no callback. Each start handler sets record.stage, timed starts stamp
 * System.nanoTime, and the matching end handlers turn the gap into whole milliseconds. Header and
 * body events fill in the status, byte counts, trace id and error body. callEnd or callFailed then
 * adds the request details and the total time and passes the record to EventReporter.
 */
package com.selvanex.mobile.platform.httpevent;

import android.text.TextUtils;
import android.util.Log;

import com.selvanex.mobile.platform.httpevent.network.NetworkUtil;

import java.io.EOFException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;
import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;


public class HttpEventListener extends EventListener {

    /**
     * Stamped when the factory creates the listener, so the total time also covers any gap before
     * callStart.
     */
    private final long callStartNanos;
    /**
     * Null for localhost calls; the connect, DNS and response timings are then not stored, and
     * EventReporter reports nothing.
     */
    private EventCallback config;
    private EventListener delegate;
    private long dnsStartNanos;
    private long connectStartNanos;
    private long connectionAcquiredNanos;
    /**
     * There is one record per listener, and so one per call.
     */
    private CallRecord record = new CallRecord();

    HttpEventListener(EventListener delegate, EventCallback callback) {
        this.delegate = delegate;
        this.config = callback;
        callStartNanos = System.nanoTime();
    }

    /**
     * Truncates to whole milliseconds: 1.9 ms gives 1, and anything under 1 ms gives 0, which most
     * callers treat as nothing to record.
     */
    private long elapsedMillis(long startNanos) {
        return TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNanos);
    }

    /**
     * Reads an int errorCode from a JSON object body, so {"errorCode":1001} gives 1001. An empty
     * body, a body that is not a JSON object, or a missing or non-numeric key all give 0.
     */
    private int parseErrorCode(String msg) {
        int errorCode = 0;
        if (!TextUtils.isEmpty(msg)) {
            try {
                JSONObject object = new JSONObject(msg);
                errorCode = object.optInt("errorCode");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return errorCode;
    }


    @Override
    public void callStart(Call call) {
        super.callStart(call);
        // Each start handler records its stage so that a failure report can tell how far the call
        // got.
        record.stage = RequestStage.callStart;
        log("callStart");
        if (null != delegate) delegate.callStart(call);
    }

    @Override
    public void callEnd(Call call) {
        super.callEnd(call);
        log("callEnd");
        if (null != delegate) delegate.callEnd(call);
        // Request details are filled here, after the delegate has seen the event.
        record.captureRequest(call);
        if (isIgnoredUrl(record.url)) {
            return;
        }
        if (callStartNanos <= 0) return;
        long caseMillis = elapsedMillis(callStartNanos);
        // Calls that finish in under 1 ms are not reported.
        if (caseMillis <= 0) return;

        record.methodName = call.request().url().encodedPath();
        record.method = call.request().method();
        record.totalCostMills = caseMillis;
        try {
            // A body that cannot be read leaves param unset, and the call is still reported.
            record.param = readBody(call.request());
        } catch (Exception e) {
            e.printStackTrace();
        }
        EventReporter.report(config, record);
    }

    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * A call without a URL is not reported.
     */
    private static boolean isIgnoredUrl(String url) {
        return TextUtils.isEmpty(url);
    }

    private static String readBody(Request request) throws Exception {
        // Returns null when there is no body or it is not printable. Otherwise it decodes with the
        // content type's charset (UTF-8 by default) and then URL-decodes. A body with malformed
        // percent escapes is returned undecoded.
        boolean containsBody = request.body() != null;
        if (!containsBody)
            return null;
        Buffer buffer = new Buffer();
        request.body().writeTo(buffer);
        Charset charset = UTF8;
        MediaType contentType = request.body().contentType();
        if (contentType != null) {
            // charset(UTF8) gives UTF-8 when the content type names no charset.
            charset = contentType.charset(UTF8);
        }
        if (isPrintable(buffer) && charset != null) {
            String body = new String(buffer.readByteArray(), charset);
            try {
                // The one-argument decode also turns '+' into a space, so literal plus signs in a
                // JSON body come back as spaces.
                return URLDecoder.decode(body);
            } catch (IllegalArgumentException e) {
                return body;
            }
        }
        return null;
    }

    /**
     * Checks the start of a buffer without consuming it: it copies up to 64 bytes, checks at most
     * 16 code points, and treats any control character other than whitespace as binary data. A
     * code point takes at most 4 bytes, so 16 of them always fit in the 64-byte copy; the EOF case
     * therefore only happens when the whole buffer ends inside a sequence. An empty buffer counts
     * as printable.
     */
    private static boolean isPrintable(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            final long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false; // Truncated UTF-8 sequence.
        }
    }

    /**
     * Returns the text of a non-200 response body; it returns null for a 200 status, a missing
     * body or binary content.
     */
    private String readErrorBody(Response resp) throws Exception {
        ResponseBody responseBody = resp.body();
        if (responseBody != null) {
            if (resp.code() != 200) {
                BufferedSource source = responseBody.source();// Buffer the entire body.
                try {
                    source.request(Long.MAX_VALUE); //读所有的内容
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // This is the source's own buffer, so the bytes requested above stay available to
                // whoever reads the body next.
                Buffer buffer = source.buffer();
                Charset charset = UTF8;
                MediaType contentType = responseBody.contentType();
                if (contentType != null) {
                    charset = contentType.charset(UTF8);
                }
                if (isPrintable(buffer) && charset != null) {
                    // Reading from a clone leaves the source's buffer untouched.
                    return new String(buffer.clone().readByteArray(), charset);
                }
            }
        }
        return null;
    }

    @Override
    public void requestHeadersStart(Call call) {
        super.requestHeadersStart(call);
        record.stage = RequestStage.requestHeadersStart;
        if (null != delegate) delegate.requestHeadersStart(call);
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        super.requestHeadersEnd(call, request);
        // The header is set by HttpConfig's interceptor and stays null for localhost requests,
        // which skip it.
        record.traceId = request.header("X-Xiaoying-Security-traceid");
        record.requestInfo = request.headers().toString();
        if (null != delegate) delegate.requestHeadersEnd(call, request);
    }

    @Override
    public void requestBodyEnd(Call call, long requestBytesCount) {
        super.requestBodyEnd(call, requestBytesCount);
        record.requestBytes = requestBytesCount;
        if (null != delegate) delegate.requestBodyEnd(call, requestBytesCount);
    }

    @Override
    public void requestBodyStart(Call call) {
        super.requestBodyStart(call);
        record.stage = RequestStage.requestBodyStart;
        if (null != delegate) delegate.requestBodyStart(call);
    }

    @Override
    public void responseHeadersStart(Call call) {
        super.responseHeadersStart(call);
        record.stage = RequestStage.responseHeadersStart;
        if (null != delegate) delegate.responseHeadersStart(call);
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        super.responseHeadersEnd(call, response);
        if (null != delegate) delegate.responseHeadersEnd(call, response);
        record.statusCode = response.code();
        if (response.protocol() != null) {
            record.responseProtocol = response.protocol().toString();
        }
        // Any status other than 200 reads the error body, including 204 and redirects. For
        // example, a 500 with {"errorCode":1001} stores the body text as errorMsg and 1001 as
        // errorCode.
        if (record.statusCode != 200) {
            try {
                String errorMsg = readErrorBody(response);
                record.errorMsg = errorMsg;
                record.errorCode = parseErrorCode(errorMsg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void responseBodyStart(Call call) {
        super.responseBodyStart(call);
        record.stage = RequestStage.responseBodyStart;
        if (null != delegate) delegate.responseBodyStart(call);
    }

    @Override
    public void responseBodyEnd(Call call, long chReaderBytesCount) {
        super.responseBodyEnd(call, chReaderBytesCount);
        // Number of response body bytes read, as counted by OkHttp.
        record.responseBytes = chReaderBytesCount;
        if (null != delegate) delegate.responseBodyEnd(call, chReaderBytesCount);
    }

    @Override
    public void callFailed(Call call, IOException e) {
        super.callFailed(call, e);
        log("callFailed");
        if (null != delegate) delegate.callFailed(call, e);
        // Uses the same guards as callEnd, except that the elapsed time is checked before the
        // request is captured.
        if (callStartNanos <= 0) return;
        long caseMillis = elapsedMillis(callStartNanos);
        if (caseMillis <= 0) return;
        record.captureRequest(call);
        if (isIgnoredUrl(record.url)) {
            return;
        }

        // Failures that happen while NetworkUtil reports no connection are dropped without a
        // report.
        if (!NetworkUtil.isNetworkConnected(HttpConfig.getContext())) {
            return;
        }
        record.totalCostMills = caseMillis;
        // This text stays only when OkHttp passes no exception.
        record.errorMsg = "callFailed";
        if (null != e) {
            StringBuilder builder = new StringBuilder();
            // Message layout is stage,netType,Ex:ClassName,Msg:message,trace:topFrame, where the
            // stage is the last one that started, for example connectStart,<net
            // type>,Ex:SocketTimeoutException,Msg:...,trace:...
            builder.append(record.stage.name()).append(",");
            builder.append(NetworkUtil.getCurrentNetType()).append(",");
            builder.append("Ex:").append(e.getClass().getSimpleName()).append(",");
            builder.append("Msg:").append(e.getMessage()).append(",");
            builder.append("trace:");
            StackTraceElement[] elements = e.getStackTrace();
            if (null != elements && elements.length > 0) {
                // Only the top stack frame is appended.
                builder.append(elements[0].toString());
            }
            record.errorMsg = builder.toString();
        }
        EventReporter.report(config, record);
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        record.stage = RequestStage.connectStart;
        if (null != delegate) delegate.connectStart(call, inetSocketAddress, proxy);
        connectStartNanos = System.nanoTime();
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress i, Proxy proxy, Protocol protocol) {
        if (null != delegate) delegate.connectEnd(call, i, proxy, protocol);
        // connectStartNanos is never reset, so a later connect is measured from its own
        // connectStart.
        if (connectStartNanos <= 0) return;
        long caseMillis = elapsedMillis(connectStartNanos);
        // A connect taking under 1 ms is not stored, which leaves connectCostMills null and makes
        // isFirst false.
        if (caseMillis <= 0) return;
        if (null != config) {
            record.socketAddress = null == i ? null : i.toString();
            record.proxy = null == proxy ? null : proxy.toString();
            record.protocol = null == protocol ? null : protocol.toString();
            record.connectCostMills = caseMillis;
        }
    }


    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
        // Only logs and forwards the event; the report comes through callFailed if the call as a
        // whole fails.
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
        log("connectFailed");
        if (null != delegate) delegate.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        record.stage = RequestStage.dnsStart;
        if (null != delegate) delegate.dnsStart(call, domainName);
        dnsStartNanos = System.nanoTime();
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        if (null != delegate) delegate.dnsEnd(call, domainName, inetAddressList);
        // Unlike the connect timing, a lookup of 0 ms is stored, because only negative values are
        // dropped.
        if (dnsStartNanos <= 0) return;
        long dnsCostNanos = elapsedMillis(dnsStartNanos);
        if (dnsCostNanos < 0) return;
        if (null != config) {
            record.dnsCostMills = dnsCostNanos;
        }
        // Reset so that a dnsEnd without a fresh dnsStart is ignored.
        dnsStartNanos = 0;
    }

    @Override
    public void secureConnectStart(Call call) {
        record.stage = RequestStage.secureConnectStart;
        if (null != delegate) delegate.secureConnectStart(call);
    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        if (null != delegate) delegate.secureConnectEnd(call, handshake);
    }

    @Override
    public void connectionAcquired(Call call, Connection connection) {
        record.stage = RequestStage.connectionAcquired;
        if (null != delegate) delegate.connectionAcquired(call, connection);
        // Marks the start of the span that connectionReleased stores as responseCostMills.
        connectionAcquiredNanos = System.nanoTime();
    }

    @Override
    public void connectionReleased(Call call, Connection connection) {
        log("connectionReleased");
        if (null != delegate) delegate.connectionReleased(call, connection);
        if (connectionAcquiredNanos <= 0) return;
        // Covers the time from acquiring the connection to releasing it.
        long responseCostNanos = elapsedMillis(connectionAcquiredNanos);
        if (responseCostNanos <= 0) return;
        if (null != config) {
            record.responseCostMills = responseCostNanos;
        }
        // Reset so that a release without a new acquire stores nothing.
        connectionAcquiredNanos = 0;
    }


    /**
     * Logs only when HttpConfig.debug is set; traceId prints as null until requestHeadersEnd has
     * run.
     */
    private void log(String msg) {
        if (HttpConfig.debug) {
            Log.d("QuHttpEventListener", record.traceId + "--->" + msg);
        }
    }

    /**
     * EventListener.Factory that OkHttp calls once per call to get a fresh HttpEventListener,
     * which wraps the listener from an optional delegate factory.
     */
    static class ListenerFactory implements EventListener.Factory {
        private EventListener.Factory delegateFactory;
        private EventCallback callback;

        ListenerFactory(EventListener.Factory delegate, EventCallback config) {
            delegateFactory = delegate;
            this.callback = config;
        }

        @Override
        public EventListener create(Call call) {
            EventListener listener = null;
            if (null != delegateFactory) {
                listener = delegateFactory.create(call);
            }
            // Localhost calls get a null callback, so their events still reach the delegate but no
            // report is made.
            if (HttpConfig.isLocalHost(call.request().url().host())){
                return new HttpEventListener(listener, null);
            }
            return new HttpEventListener(listener, callback);
        }
    }
}
