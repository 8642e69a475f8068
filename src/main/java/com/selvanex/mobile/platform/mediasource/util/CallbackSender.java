package com.selvanex.mobile.platform.mediasource.util;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Calls an attribution partner's callback URL (a GET); blocking. */
public final class CallbackSender {
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();

    private CallbackSender() {
    }

    /** True when the partner answered with a 2xx status. */
    public static boolean send(String url) {
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).get().build()).execute()) {
            return response.isSuccessful();
        } catch (Exception e) {
            return false;
        }
    }
}
