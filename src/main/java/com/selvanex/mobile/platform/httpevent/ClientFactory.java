/*
 * Builds OkHttpClient.Builder instances with request reporting installed. It packs the arguments
 * into HttpConfig.Options, initialises HttpConfig's static state with them, and then lets
 * HttpConfig add its event listener factory and trace-id interceptor to a fresh builder.
 */
package com.selvanex.mobile.platform.httpevent;

import com.selvanex.mobile.platform.httpcore.ServiceFactory;
import okhttp3.OkHttpClient;


/**
 * OkHttp ClientFactory
 *
 */
public class ClientFactory {


    /**
     * 创建OkHttpClient.Builder
     * 请求会被添加请求跟踪id，即请求中的X-Xiaoying-Security-traceid
     */
    public static OkHttpClient.Builder create(EventCallback config, String platformId) {
        // With no client id or app key, both stay null, and the trace-id header then carries
        // "null" for them unless an earlier call set them.
        return create(config, platformId, null, null);
    }


    /**
     * 创建OkHttpClient.Builder
     * 请求会被添加请求跟踪id，即请求中的X-Xiaoying-Security-traceid
     */
    public static OkHttpClient.Builder create(EventCallback config, String platformId,
                               Integer clientId, String appKey) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        HttpConfig.Options options = new HttpConfig.Options();
        options.callback=config;
        options.platformId=platformId;
        options.clientId=clientId;
        options.appKey=appKey;
        options.debug= ServiceFactory.getInitConfig().debug;
        // init must run before install, because install only registers the listener factory that
        // init builds; every call replaces the shared callback, platformId and debug flag.
        HttpConfig.init(ServiceFactory.getContext(),options);
        HttpConfig.install(builder);
        return builder;
    }


}
