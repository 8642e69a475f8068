package com.selvanex.mobile.component.videoring.api;

import com.selvanex.mobile.component.videoring.VideoRingSdk;
import com.selvanex.mobile.platform.httpcore.HttpCoreConfig;
import com.selvanex.mobile.platform.util.Logger;

import java.io.IOException;

import unnamed.rxi;
import unnamed.rxs;
import unnamed.rzc;
import unnamed.slf;
import unnamed.slg;
import unnamed.sli;
import unnamed.sok;
import unnamed.son;

public class ApiClientFactory {

    /**
     * Builds a new client on every call, and VideoUploader calls it once per upload.
     */
    public rzc createRetrofit() {
        if (HttpCoreConfig.DEBUG) {
            Logger.d("AIVideoHttpCore", "->initRetrofit");
        }

        son.a clientBuilder = new son.a();
        // Request logging depends only on the SDK debug flag, not on HttpCoreConfig.DEBUG.
        if (VideoRingSdk.DEBUG) {
            Logger.d("AIVideoHttpCore", "->init HttpLoggingInterceptor");
            // HTTP logging interceptor
            slf logging = new slf();
            logging.a(slf.a.d);
            clientBuilder.a(logging);
        }

        // Only POST requests are rebuilt with the extra header; other methods pass through
        // unchanged.
        sok interceptor = new sok() {
            @Override
            public sli intercept(sok.a chain) throws IOException {
                slg request = chain.e();
                if (HttpCoreConfig.DEBUG) {
                    Logger.d("AIVideoHttpCore", "->headerInterceptor");
                }
                if ("POST".equals(request.d)) {
                    slg.a requestBuilder = chain.e().a().a(request.d, request.c);
                    addHeaders(requestBuilder);
                    request = requestBuilder.a();
                }

                return chain.a(request);
            }
        };
        clientBuilder.a(interceptor);

        // Initialize retrofit
        rzc.a builder = new rzc.a();
        // HTTP client for retrofit
        builder.a(clientBuilder.a());
        // Adapter and converter factories for retrofit
        builder.a(rxi.a()).a(new rxs());
        // Base URL for retrofit
        builder.a("https://upload.example/");
        return builder.a();
    }

    /**
     * Content-Type is fixed to multipart/form-data for every POST this client sends.
     */
    private void addHeaders(slg.a requestBuilder) {
        if (HttpCoreConfig.DEBUG) {
            Logger.d("AIVideoHttpCore", "->initHeader");
        }

        requestBuilder.b("Content-Type", "multipart/form-data");

    }

}
