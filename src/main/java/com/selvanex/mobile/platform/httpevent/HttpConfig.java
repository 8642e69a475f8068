/*
 * Keeps process-wide static configuration for HTTP reporting. init stores the context and options
 * and builds the listener factory; install then puts that factory and a trace-id header
 * interceptor onto a client builder. This state is shared by every client built this way, and init
 * must come before install for the event listener to be registered.
 */
package com.selvanex.mobile.platform.httpevent;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicLong;
import okhttp3.EventListener;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;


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
     * Fixed once at class load, so every trace id in one process run shares it.
     */
    private static final long timeStamp = System.currentTimeMillis();
    /**
     * Sequence number appended to each trace id; it starts at 1 and is shared across all clients.
     */
    private static final AtomicLong requestCounter = new AtomicLong(1);
    /**
     * 安装系统设定
     */
    public static void install(OkHttpClient.Builder builder) {
        // Without a prior init, the builder gets only the interceptor and no event listener.
        if (listenerFactory != null) {
            Objects.requireNonNull(listenerFactory, "eventListenerFactory == null");
            builder.eventListenerFactory(listenerFactory);
        }
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request request = chain.request();
                Request.Builder requestBuilder = chain.request().newBuilder().method(request.method(), request.body());
                // Localhost requests get no trace id. For others the header is
                // clientId_appKey_platformId_timeStamp_counter, for example 7_k_p_<timeStamp>_1 on
                // the first request.
                if (!isLocalHost(request.url().host()))
                    requestBuilder.header("X-Xiaoying-Security-traceid", clientId + "_" + appKey + "_" + platformId + "_" + timeStamp + "_" + requestCounter.getAndIncrement());
                return chain.proceed(requestBuilder.build());
            }
        });
    }

    public static void init(Context context, Options options) {
        sContext = context;
        if (options != null) {
            platformId = options.platformId;
            // clientId and appKey are taken only while they are still unset, so the first non-null
            // clientId and the first non-empty appKey stay for the life of the process.
            if(clientId==null){
                clientId = options.clientId;
            }
            debug = options.debug;
            if (TextUtils.isEmpty(appKey)) {
                appKey = options.appKey;
            }
            // Rebuilt on every init, so builders installed afterwards use the latest options'
            // delegate factory and callback.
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
        public EventListener.Factory listenerFactory;
        public EventCallback callback;
        public boolean debug;
    }

    static boolean isLocalHost(String host) {
        return (host != null && host.contains("127.0.0.1")) || host.contains("localhost");
    }
}
