package com.selvanex.mobile.platform.httpevent;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicLong;

import unnamed.slg;
import unnamed.sli;
import unnamed.sof;
import unnamed.sok;
import unnamed.son;

/**
 * OkHttp3配置项
 *
 */
public class HttpConfig {
    private static Context sContext;
    private static String platformId;
    private static Integer clientId;
    private static String appKey;
    private static HttpEventListener.ListenerFactory listenerFactory;
    public static boolean debug;
    /**
     * timeStamp and the counter (starting at 1) make each trace id unique within the process.
     * Format is clientId_appKey_platformId_startMillis_counter, e.g. 7_key_p1_<start millis>_1.
     */
    private static final long timeStamp = System.currentTimeMillis();
    private static final AtomicLong requestCounter = new AtomicLong(1);
    /**
     * 安装系统设定
     */
    public static void install(son.a builder) {
        if (listenerFactory != null) {
            Objects.requireNonNull(listenerFactory, "eventListenerFactory == null");
            // The listener factory exists only after init; if install runs first, no events are
            // recorded.
            builder.p = listenerFactory;
        }
        builder.a(new sok() {
            @Override
            public sli intercept(sok.a chain) throws IOException {
                slg request = chain.e();
                // Rebuilds the request with the same method and body so the header can be added.
                // Localhost requests go out without a trace id.
                slg.a requestBuilder = chain.e().a().a(request.d, request.c);
                if (!isLocalHost(request.b.b))
                    requestBuilder.b("X-Xiaoying-Security-traceid", clientId + "_" + appKey + "_" + platformId + "_" + timeStamp + "_" + requestCounter.getAndIncrement());
                return chain.a(requestBuilder.a());
            }
        });
    }

    public static void init(Context context, Options options) {
        sContext = context;
        if (options != null) {
            platformId = options.platformId;
            // clientId and appKey keep the first value any init sets. platformId, debug and the
            // listener factory are replaced on every call.
            if(clientId==null){
                clientId = options.clientId;
            }
            debug = options.debug;
            if (TextUtils.isEmpty(appKey)) {
                appKey = options.appKey;
            }
            listenerFactory = new HttpEventListener.ListenerFactory(options.listenerFactory, options.callback);
        }
    }

    public static Context getContext() {
        return sContext;
    }

    public static final class Options {
        public String platformId;
        public Integer clientId;
        public String appKey;
        public sof.a listenerFactory;
        public EventCallback callback;
        public boolean debug;
    }

    static boolean isLocalHost(String host) {
        return (host != null && host.contains("127.0.0.1")) || host.contains("localhost");
    }
}
