/*
 * Builds a Retrofit instance for the video upload endpoint on top of a newly configured
 * OkHttpClient. createRetrofit stacks two application interceptors: an optional body-level logger,
 * then a header interceptor that rebuilds POST requests through addHeaders. It then attaches
 * RxJava 2 call adaptation and Gson conversion. Two separate flags control debug output:
 * HttpCoreConfig.DEBUG for trace lines and VideoRingSdk.DEBUG for the HTTP logger.
 */
package com.selvanex.mobile.component.videoring.api;

import com.selvanex.mobile.component.videoring.VideoRingSdk;
import com.selvanex.mobile.platform.httpcore.HttpCoreConfig;
import unnamed.Logger;

import java.io.IOException;

import retrofit2.converter.gson.GsonConverterFactory;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class ApiClientFactory {

    /**
     * Each call creates a new client and a new Retrofit, so nothing is shared between callers.
     */
    public Retrofit createRetrofit() {
        if (HttpCoreConfig.DEBUG) {
            Logger.d("AIVideoHttpCore", "->initRetrofit");
        }

        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        // The logger is added before the header interceptor, and application interceptors run in
        // the order they are added, so it logs each request before the POST header is attached.
        if (VideoRingSdk.DEBUG) {
            Logger.d("AIVideoHttpCore", "->init HttpLoggingInterceptor");
            // HTTP logging interceptor
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            clientBuilder.addInterceptor(logging);
        }

        Interceptor interceptor = new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request request = chain.request();
                if (HttpCoreConfig.DEBUG) {
                    Logger.d("AIVideoHttpCore", "->headerInterceptor");
                }
                // Only POST requests are rebuilt with the extra header; requests with any other
                // method go through unchanged.
                if ("POST".equals(request.method())) {
                    Request.Builder requestBuilder = chain.request().newBuilder().method(request.method(), request.body());
                    addHeaders(requestBuilder);
                    request = requestBuilder.build();
                }

                return chain.proceed(request);
            }
        };
        clientBuilder.addInterceptor(interceptor);

        // Initialize retrofit
        Retrofit.Builder builder = new Retrofit.Builder();
        // HTTP client for retrofit
        builder.client(clientBuilder.build());
        // Adapter and converter factories for retrofit
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create()).addConverterFactory(GsonConverterFactory.create());
        // Base URL for retrofit
        builder.baseUrl("https://upload.example/");
        // Retrofit needs a base URL to build. An absolute URL on an interface method, as in
        // KDVideoRingApi, replaces it for that call.
        return builder.build();
    }

    private void addHeaders(Request.Builder requestBuilder) {
        if (HttpCoreConfig.DEBUG) {
            Logger.d("AIVideoHttpCore", "->initHeader");
        }

        // addHeader appends rather than replaces, so a Content-Type already on the request stays
        // next to this one.
        requestBuilder.addHeader("Content-Type", "multipart/form-data");

    }

}
