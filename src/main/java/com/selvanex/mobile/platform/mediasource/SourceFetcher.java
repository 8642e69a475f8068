package com.selvanex.mobile.platform.mediasource;

import android.content.Context;
import android.text.TextUtils;

import com.selvanex.mobile.platform.mediasource.tracking.AdvertisingIdProvider;
import com.selvanex.mobile.platform.mediasource.tracking.SourceReader;

import java.util.concurrent.TimeUnit;

import unnamed.Function;
import unnamed.Observable3;

class SourceFetcher {

    static void prepare() {
    }

    static void init(Context context) {
    }

    /**
     * Waits 100 ms before each read. Empty reads map to null instead of "". The onErrorReturn
     * fallback is the only path that yields "", so "" tells callers every attempt failed.
     */
    static Observable3<String> fetchSourceAsync() {
        return Observable3.just(Boolean.TRUE).delay(100L, TimeUnit.MILLISECONDS).map(new Function<Boolean, String>() {
            @Override
            public final String apply(Boolean o) {
                String ref = SourceReader.readSource();
                if (TextUtils.isEmpty(ref)) {
                    return null;
                }
                return ref;
            }
        }).retry((long) 50).onErrorReturn(new Function() {
            @Override
            public final Object apply(Object o) throws Exception {
                return fallback((Throwable) o);
            }

            public final String fallback(Throwable throwable) {
                return "";
            }
        });
    }

    /**
     * Same retry and fallback shape as fetchSourceAsync, applied to the advertising id lookup.
     */
    static Observable3<String> fetchAdIdAsync(final Context context) {
        return Observable3.just(Boolean.TRUE).delay(100L, TimeUnit.MILLISECONDS).map(new Function<Boolean, String>() {
            @Override
            public final String apply(Boolean o) {
                String id = AdvertisingIdProvider.getAdvertisingIdInfo(context.getApplicationContext()).getId();
                if (TextUtils.isEmpty(id)) {
                    return null;
                }
                return id;
            }
        }).retry((long) 50).onErrorReturn(new Function() {
            @Override
            public final Object apply(Object o) throws Exception {
                return fallback((Throwable) o);
            }

            public final String fallback(Throwable throwable) {
                return "";
            }
        });
    }
}
