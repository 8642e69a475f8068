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

import unnamed.slg;
import unnamed.sli;
import unnamed.slj;
import unnamed.slp;
import unnamed.slt;
import unnamed.sof;
import unnamed.soh;
import unnamed.sol;
import unnamed.soo;
import unnamed.wy;
import unnamed.xa;

/**
 * Per-call listener that fills one CallRecord as events arrive and forwards each event to an
 * optional delegate. It reports the record on call end or failure. A null config means nothing is
 * reported.
 */
public class HttpEventListener extends sof {

    private final long callStartNanos;
    private EventCallback config;
    private sof delegate;
    private long dnsStartNanos;
    private long connectStartNanos;
    private long connectionAcquiredNanos;
    private CallRecord record = new CallRecord();

    HttpEventListener(sof delegate, EventCallback callback) {
        this.delegate = delegate;
        this.config = callback;
        // Start time is taken at construction, so total cost also counts time before the callStart
        // event.
        callStartNanos = System.nanoTime();
    }

    private long elapsedMillis(long startNanos) {
        return TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNanos);
    }

    /**
     * Returns 0 for an empty message, non-JSON text or a missing errorCode. JSON errors are only
     * printed.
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
    public void g(slp call) {
        super.g(call);
        // Each start event advances stage, so a failed call reports the last stage it reached.
        record.stage = RequestStage.callStart;
        log("callStart");
        if (null != delegate) delegate.g(call);
    }

    @Override
    public void h(slp call) {
        super.h(call);
        log("callEnd");
        if (null != delegate) delegate.h(call);
        // Must run before isIgnoredUrl, which reads record.url.
        record.captureRequest(call);
        if (qqLabelFirst.isIgnoredUrl(record.url)) {
            return;
        }
        // A call that measures no positive duration is not reported; a sub-millisecond call rounds
        // to 0 and is dropped.
        if (callStartNanos <= 0) return;
        long caseMillis = elapsedMillis(callStartNanos);
        if (caseMillis <= 0) return;

        record.methodName = call.b().b.d();
        record.method = call.b().d;
        record.totalCostMills = caseMillis;
        try {
            // The body is optional in the report. If reading it throws, param keeps its earlier
            // value and the record is still reported.
            record.param = readBody(call.b());
        } catch (Exception e) {
            e.printStackTrace();
        }
        EventReporter.report(config, record);
    }

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private static String readBody(slg request) throws Exception {
        // Returns null when there is no body or it is not printable. Otherwise it decodes with the
        // content type's charset (UTF-8 by default) and then URL-decodes. Malformed percent
        // escapes make URLDecoder throw, which the caller catches.
        boolean containsBody = request.c != null;
        if (!containsBody)
            return null;
        wy buffer = new wy();
        request.c.a(buffer);
        Charset charset = UTF8;
        sol contentType = request.c.b();
        if (contentType != null) {
            charset = contentType.a(UTF8);
        }
        if (isPrintable(buffer) && charset != null) {
            return URLDecoder.decode(new String(buffer.s(), charset));
        }
        return null;
    }

    private static boolean isPrintable(wy buffer) {
        try {
            wy prefix = new wy();
            // Checks at most the first 64 bytes, reading up to 16 code points from them. Any
            // control character other than whitespace marks the body as not printable.
            final long byteCount = buffer.b < 64 ? buffer.b : 64;
            buffer.a(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.d()) {
                    break;
                }
                int codePoint = prefix.m();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false; // Truncated UTF-8 sequence.
        }
    }

    private String readErrorBody(sli resp) throws Exception {
        slj responseBody = resp.f;
        if (responseBody != null) {
            // Only non-200 responses are read here; the text becomes errorMsg and feeds
            // parseErrorCode.
            if (resp.a != 200) {
                xa source = responseBody.c();// Buffer the entire body.
                try {
                    source.b(Long.MAX_VALUE); //读所有的内容
                } catch (IOException e) {
                    e.printStackTrace();
                }
                wy buffer = source.c();
                Charset charset = UTF8;
                sol contentType = responseBody.b();
                if (contentType != null) {
                    charset = contentType.a(UTF8);
                }
                if (isPrintable(buffer) && charset != null) {
                    return new String(buffer.n().s(), charset);
                }
            }
        }
        return null;
    }

    @Override
    public void c(slp call) {
        super.c(call);
        record.stage = RequestStage.requestHeadersStart;
        if (null != delegate) delegate.c(call);
    }

    @Override
    public void a(slp call, slg request) {
        super.a(call, request);
        // This is the header that HttpConfig's interceptor adds; log lines use it as their prefix.
        record.traceId = request.a("X-Xiaoying-Security-traceid");
        record.requestInfo = request.a.toString();
        if (null != delegate) delegate.a(call, request);
    }

    @Override
    public void a(slp call, long requestBytesCount) {
        super.a(call, requestBytesCount);
        record.requestBytes = requestBytesCount;
        if (null != delegate) delegate.a(call, requestBytesCount);
    }

    @Override
    public void e(slp call) {
        super.e(call);
        record.stage = RequestStage.requestBodyStart;
        if (null != delegate) delegate.e(call);
    }

    @Override
    public void d(slp call) {
        super.d(call);
        record.stage = RequestStage.responseHeadersStart;
        if (null != delegate) delegate.d(call);
    }

    @Override
    public void b(slp call, sli response) {
        super.b(call, response);
        if (null != delegate) delegate.b(call, response);
        record.statusCode = response.a;
        if (response.b != null) {
            record.responseProtocol = response.b.toString();
        }
        // Only non-200 responses get errorMsg and errorCode. A 200 leaves errorCode at 0, so no
        // MethodName_ErrorCode key is sent.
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
    public void f(slp call) {
        super.f(call);
        record.stage = RequestStage.responseBodyStart;
        if (null != delegate) delegate.f(call);
    }

    @Override
    public void b(slp call, long chReaderBytesCount) {
        super.b(call, chReaderBytesCount);
        record.responseBytes = chReaderBytesCount;
        if (null != delegate) delegate.b(call, chReaderBytesCount);
    }

    @Override
    public void b(slp call, IOException e) {
        super.b(call, e);
        log("callFailed");
        if (null != delegate) delegate.b(call, e);
        if (callStartNanos <= 0) return;
        long caseMillis = elapsedMillis(callStartNanos);
        if (caseMillis <= 0) return;
        record.captureRequest(call);
        if (qqLabelFirst.isIgnoredUrl(record.url)) {
            return;
        }

        // Failures while the device has no network are never reported.
        if (!NetworkUtil.isNetworkConnected(HttpConfig.getContext())) {
            return;
        }
        record.totalCostMills = caseMillis;
        record.errorMsg = "callFailed";
        if (null != e) {
            // Format is stage,netType,Ex:Class,Msg:message,trace:topFrame. A timeout while
            // connecting therefore begins with "connectStart,".
            StringBuilder builder = new StringBuilder();
            builder.append(record.stage.name()).append(",");
            builder.append(NetworkUtil.getCurrentNetType()).append(",");
            builder.append("Ex:").append(e.getClass().getSimpleName()).append(",");
            builder.append("Msg:").append(e.getMessage()).append(",");
            builder.append("trace:");
            StackTraceElement[] elements = e.getStackTrace();
            if (null != elements && elements.length > 0) {
                builder.append(elements[0].toString());
            }
            record.errorMsg = builder.toString();
        }
        EventReporter.report(config, record);
    }

    @Override
    public void a(slp call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        record.stage = RequestStage.connectStart;
        if (null != delegate) delegate.a(call, inetSocketAddress, proxy);
        connectStartNanos = System.nanoTime();
    }

    @Override
    public void a(slp call, InetSocketAddress i, Proxy proxy, soo protocol) {
        if (null != delegate) delegate.a(call, i, proxy, protocol);
        // Timings are stored only when config is non-null. Localhost calls get a null callback and
        // skip them.
        if (connectStartNanos <= 0) return;
        long caseMillis = elapsedMillis(connectStartNanos);
        if (caseMillis <= 0) return;
        if (null != config) {
            record.socketAddress = null == i ? null : i.toString();
            record.proxy = null == proxy ? null : proxy.toString();
            record.protocol = null == protocol ? null : protocol.toString();
            record.connectCostMills = caseMillis;
        }
    }


    @Override
    public void a(slp call, InetSocketAddress inetSocketAddress, Proxy proxy, soo protocol, IOException ioe) {
        super.a(call, inetSocketAddress, proxy, protocol, ioe);
        log("connectFailed");
        if (null != delegate) delegate.a(call, inetSocketAddress, proxy, protocol, ioe);
    }

    @Override
    public void a(slp call, String domainName) {
        record.stage = RequestStage.dnsStart;
        if (null != delegate) delegate.a(call, domainName);
        dnsStartNanos = System.nanoTime();
    }

    @Override
    public void a(slp call, String domainName, List<InetAddress> inetAddressList) {
        if (null != delegate) delegate.a(call, domainName, inetAddressList);
        if (dnsStartNanos <= 0) return;
        // Despite its name, this value is in milliseconds. Unlike the other timings, a 0 ms lookup
        // is kept, so hasDnsCost still counts it.
        long dnsCostNanos = elapsedMillis(dnsStartNanos);
        if (dnsCostNanos < 0) return;
        if (null != config) {
            record.dnsCostMills = dnsCostNanos;
        }
        // Reset so a later lookup end without its own start is not timed against this start.
        dnsStartNanos = 0;
    }

    @Override
    public void b(slp call) {
        record.stage = RequestStage.secureConnectStart;
        if (null != delegate) delegate.b(call);
    }

    @Override
    public void a(slp call, soh handshake) {
        if (null != delegate) delegate.a(call, handshake);
    }

    @Override
    public void a(slp call, slt connection) {
        record.stage = RequestStage.connectionAcquired;
        if (null != delegate) delegate.a(call, connection);
        connectionAcquiredNanos = System.nanoTime();
    }

    @Override
    public void b(slp call, slt connection) {
        log("connectionReleased");
        if (null != delegate) delegate.b(call, connection);
        if (connectionAcquiredNanos <= 0) return;
        // Time from connection acquired to released, reported as responseCostMills; reset below
        // for the same reason as the DNS start.
        long responseCostNanos = elapsedMillis(connectionAcquiredNanos);
        if (responseCostNanos <= 0) return;
        if (null != config) {
            record.responseCostMills = responseCostNanos;
        }
        connectionAcquiredNanos = 0;
    }


    private void log(String msg) {
        if (HttpConfig.debug) {
            Log.d("QuHttpEventListener", record.traceId + "--->" + msg);
        }
    }

    static class ListenerFactory implements sof.a {
        private sof.a delegateFactory;
        private EventCallback callback;

        ListenerFactory(sof.a delegate, EventCallback config) {
            delegateFactory = delegate;
            this.callback = config;
        }

        @Override
        public sof i(slp call) {
            sof listener = null;
            // The delegate listener stays null when there is no delegate factory; every forwarding
            // site checks for that.
            if (null != delegateFactory) {
                listener = delegateFactory.i(call);
            }
            // Localhost calls get a null callback, so they are logged but never reported.
            if (HttpConfig.isLocalHost(call.b().b.b)){
                return new HttpEventListener(listener, null);
            }
            return new HttpEventListener(listener, callback);
        }
    }
}
