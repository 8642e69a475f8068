/*
 * Gathers the advertising id and the OAID on an io-scheduler thread, then asks
 * LinkFacade.changeLink to resolve the link the install came from. A successful result is
 * dispatched to MediaSourceHub with code 8. Each id source retries until it gets a non-empty
 * value, and gives up with "". zip waits for both values before calling changeLink.
 * HubReportForwarder passes LinkFacade's parameter reports on to the hub's callback. init installs
 * the forwarder before it subscribes.
 */
package com.selvanex.mobile.platform.mediasource;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.selvanex.mobile.platform.mediasource.util.AdvertisingIdProvider;
import com.selvanex.mobile.platform.mediasource.util.SourceReader;

import unnamed.LinkFacade;

import java.util.concurrent.TimeUnit;
import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import unnamed.LinkChangeCallback;
import unnamed.LinkResult;
import io.reactivex.functions.BiFunction;
import java.util.HashMap;
import unnamed.ParamsCallback;


class SourceFetcher {

    static void prepare() {
    }

    /**
     * Reports the advertising id and OAID to the server, which answers with the link the install
     * came from (a short link's to-do); link reports go to the hub's callback.
     */
    static void init(Context context) {
        // Set before subscribing, so the forwarder is in place before changeLink can be called.
        LinkFacade.Companion.getInstance().callback = new HubReportForwarder();
        // Each source emits at most one value, so zip calls LinkDetectionStarter once, and only
        // after both have emitted.
        Observable.zip(fetchAdIdAsync(context), fetchSourceAsync(), new LinkDetectionStarter())
                .subscribeOn(Schedulers.io()).subscribe(new ErrorPrintingObserver());
    }

    static Observable<String> fetchSourceAsync() {
        return Observable.just(Boolean.TRUE).delay(100L, TimeUnit.MILLISECONDS).map(new Function<Boolean, String>() {
            @Override
            public final String apply(Boolean o) {
                String ref = SourceReader.getOaid();
                // In RxJava 2 a map that returns null signals a NullPointerException, so an empty
                // OAID becomes an error that the retry below catches.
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

    static Observable<String> fetchAdIdAsync(final Context context) {
        return Observable.just(Boolean.TRUE).delay(100L, TimeUnit.MILLISECONDS).map(new Function<Boolean, String>() {
            @Override
            public final String apply(Boolean o) {
                AdvertisingIdClient.Info info = AdvertisingIdProvider.getAdvertisingIdInfo(context.getApplicationContext());
                String id = info != null ? info.getId() : null;
                // Same null-to-error trick as for the OAID: a missing id or empty info leads to
                // another delayed attempt.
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

    /**
     * Both sources end in onErrorReturn, so only a failure inside the zip function reaches onError
     * here.
     */
    static final class ErrorPrintingObserver implements Observer<Boolean> {
        ErrorPrintingObserver() {
        }

        @Override
        public final void onError(Throwable e) {
            e.printStackTrace();
        }

        @Override
        public final void onComplete() {
        }

        @Override
        public final void onSubscribe(Disposable disposable) {
        }

        @Override
        public final void onNext(Boolean value) {
        }
    }

    /**
     * A raw BiFunction that casts both values to String; each is non-null, though either may be
     * "".
     */
    static final class LinkDetectionStarter implements BiFunction {
        LinkDetectionStarter() {
        }

        @Override
        public final Object apply(Object adIdValue, Object oaidValue) throws Exception {
            return applyLink((String) adIdValue, (String) oaidValue);
        }

        public final Boolean applyLink(String adId, String oaid) {
            LinkFacade.Companion companion = LinkFacade.Companion;
            companion.getInstance();
            LinkFacade.changeLink(adId, oaid, new LinkChangeCallback() {
                @Override
                public void onResult(boolean success, LinkResult linkResult) {
                    // Only a successful, non-null result is dispatched, tagged "qulink" with an
                    // empty referrer; failures are dropped without a record.
                    if (success && linkResult != null) {
                        MediaSourceHub.getInstance().dispatch(8, new MediaSourceEvent(linkResult.vcmId, linkResult.todoCode, linkResult.todoContent, linkResult.extraStr, "qulink", ""));
                    }
                }
            });
            return Boolean.TRUE;
        }
    }

    static final class HubReportForwarder implements ParamsCallback {
        HubReportForwarder() {
        }

        @Override
        public final void onParams(String from, HashMap<String, String> map) {
            // The hub callback is read at each report, so reports that arrive while it is null are
            // dropped.
            if (MediaSourceHub.getInstance().callback != null) {
                MediaSourceHub.getInstance().callback.onReport(from, map);
            }
        }
    }
}
