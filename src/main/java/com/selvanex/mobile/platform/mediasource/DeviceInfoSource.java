/*
 * Runs the third-party attribution lookup for MediaSourceHub. init calls reportThirdParty, which
 * either replays a response cached in SourcePrefs or collects five device identifiers
 * concurrently, merges them into one JSON object and posts it through ReportApiClient. The
 * response is passed to handleResponse, and a failed request goes to the error handler. Both set
 * the shared result flag and report to the hub. A callback URL in the response is sent on a
 * background thread until SourcePrefs records a successful send.
 */
package com.selvanex.mobile.platform.mediasource;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.gson.Gson;
import com.selvanex.mobile.platform.mediasource.util.AdvertisingIdProvider;
import com.selvanex.mobile.platform.mediasource.util.CallbackSender;
import com.selvanex.mobile.platform.mediasource.util.SourceReader;
import com.selvanex.mobile.platform.report.api.ReportApiClient;
import com.selvanex.mobile.platform.report.api.model.ReportThirdtResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;


class DeviceInfoSource {

    /**
     * Set true by both branches of handleResponse and by the request's error handler, so it marks
     * the lookup as finished whatever the outcome.
     */
    static volatile boolean result = false;
    /**
     * Serialized response data, assigned only when both campaign and origin are non-empty.
     * Otherwise it keeps its prior value, null at first, and that value is what reportResult and
     * notifyChannel receive.
     */
    static volatile String REF;

    static void init(Context context, final SourcePrefs sourcePrefs) {
        Log.d("XYMediaSource", "_MediaSourceDeviceInfo init");
        reportThirdParty(context, sourcePrefs);
    }

    private static void reportThirdParty(final Context context, final SourcePrefs sourcePrefs) {
        // A null sourcePrefs or an empty cached value both mean no stored response, so the
        // identifiers are collected and sent again.
        String cache = "";
        if (sourcePrefs != null) {
            cache = sourcePrefs.getThirdLinkResponse();
        }
        if (TextUtils.isEmpty(cache)) {
            // Collection, mapping and the subscriber all run on fresh threads, so init returns
            // immediately.
            collectDeviceInfo(context).subscribeOn(Schedulers.newThread()).observeOn(Schedulers.newThread()).map(new Function<List<DeviceIdItem>, String>() {
                @Override
                public String apply(List<DeviceIdItem> deviceIdItems) throws Exception {
                    // Items arrive in completion order, not index order. Each type writes its own
                    // keys, so the order does not change the result, and null items are skipped.
                    JSONObject jSONObject = new JSONObject();
                    for (DeviceIdItem deviceIdItem : deviceIdItems) {
                        if (deviceIdItem != null) {
                            deviceIdItem.fillJson(jSONObject);
                        }
                    }
                    return jSONObject.toString();
                }
            }).flatMap(new Function<String, ObservableSource<ReportThirdtResponse>>() {
                @Override
                public ObservableSource<ReportThirdtResponse> apply(String contentJsonStr) throws Exception {
                    Log.d("XYMediaSource", "thirdParty HTTP Request contentJsonStr = " + contentJsonStr);
                    if (TextUtils.isEmpty(contentJsonStr)) {
                        return Observable.error((Throwable) new Throwable("No UAC Data"));
                    }
                    JSONObject jSONObject = new JSONObject(contentJsonStr);
                    return ReportApiClient.reportThirdLinkRecord(jSONObject);
                }
            }).subscribe(new Observer<ReportThirdtResponse>() {
                @Override
                public void onNext(ReportThirdtResponse reportThirdtResponse) {
                    Log.d("XYMediaSource", "onSuccess ReportThirdtResponse = " + new Gson().toJson(reportThirdtResponse));
                    // A response with data is handled as it is. A success flag without data is
                    // handled as an empty Data, so prefs still get a cached value and result is
                    // set. Anything else takes the null-data branch.
                    if (reportThirdtResponse != null && reportThirdtResponse.data != null) {
                        handleResponse(reportThirdtResponse.data, sourcePrefs);
                    } else if (reportThirdtResponse != null && reportThirdtResponse.success) {
                        handleResponse(reportThirdtResponse.new Data(), sourcePrefs);
                    } else {
                        handleResponse((ReportThirdtResponse.Data) null, sourcePrefs);
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    Log.e("XYMediaSource", "onError", throwable);
                    // The error path leaves the cache untouched, so the next init goes back to the
                    // network.
                    result = true;
                    MediaSourceHub.getInstance().reportResult(false, "Third", "error");
                    if (MediaSourceHub.getInstance().reportEnabled.get()) {
                        MediaSourceHub.getInstance().notifyChannel("thirdParty", "");
                    }
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onSubscribe(Disposable disposable) {

                }
            });
        } else {
            // On the cached path the stored JSON is passed to recordSource with type 6, then
            // handled like a fresh response, which writes the same JSON back to prefs.
            Log.d("XYMediaSource", "ReportThirdtResponse get from cache: ReportThirdtResponse" + cache);
            MediaSourceHub.getInstance().recordSource(cache, 6);
            handleResponse(new Gson().fromJson(cache, ReportThirdtResponse.Data.class), sourcePrefs);
        }
    }

    /**
     * Types 0 to 4 are each collected on their own new thread. toList waits until all five streams
     * complete before emitting one list.
     */
    private static Observable<List<DeviceIdItem>> collectDeviceInfo(Context baseContext) {
        final Context appContext = baseContext.getApplicationContext();
        List<Integer> list = new ArrayList<>();
        list.add(0);
        list.add(1);
        list.add(2);
        list.add(3);
        list.add(4);
        return Observable.fromIterable(list).flatMap(new Function<Integer, ObservableSource<DeviceIdItem>>() {
            @Override
            public ObservableSource<DeviceIdItem> apply(Integer integer) throws Exception {
                return collectOne(integer);
            }

            private Observable<DeviceIdItem> collectOne(Integer sourceType) {
                return Observable.just(sourceType).observeOn(Schedulers.newThread()).map(new Function<Integer, DeviceIdItem>() {
                    final int maxRetries = 100;
                    // This counter is a field of the map function object, which retryWhen reuses
                    // on every resubscription. The count therefore accumulates across the attempts
                    // for the OAID type.
                    int retryCount = 0;

                    @Override
                    public DeviceIdItem apply(Integer integer) throws Exception {
                        return collect(integer);
                    }

                    public DeviceIdItem collect(Integer sourceType) throws Exception {
                        String str = "";
                        if (sourceType == 0) {
                            str = AdvertisingIdProvider.getImei(appContext);
                            return new DeviceIdItem(sourceType, str);
                        } else if (sourceType == 1) {
                            str = AdvertisingIdProvider.getAndroidId(appContext);
                            return new DeviceIdItem(sourceType, str);
                        } else if (sourceType == 2) {
                            return new DeviceIdItem(sourceType, AdvertisingIdProvider.getMacAddress());
                        } else if (sourceType == 4) {
                            AdvertisingIdClient.Info advertisingIdInfo = AdvertisingIdProvider.getAdvertisingIdInfo(appContext);
                            if (advertisingIdInfo != null) {
                                str = advertisingIdInfo.getId();
                            }
                            return new DeviceIdItem(sourceType, str);
                        } else if (sourceType == 3) {
                            String oaid = SourceReader.getOaid();
                            // A null OAID throws, and retryWhen resubscribes 50 ms later. Calls 1
                            // to 100 throw, and on the 101st null result the item is built with an
                            // empty string. The wait is therefore at least about 5 seconds (100 ×
                            // 50 ms) before it gives up.
                            if (oaid == null) {
                                // Throwing triggers a delayed retry until the OAID is available
                                retryCount++;
                                if (retryCount <= 100) {
                                    throw new Exception("oaid no ready");
                                }
                            } else {
                                str = oaid;
                            }
                            return new DeviceIdItem(sourceType, str);
                        } else {
                            return new DeviceIdItem(sourceType, "");
                        }
                    }
                }).retryWhen(new Function<Observable<Throwable>, ObservableSource<?>>() {
                    final int retryDelay = 50;

                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> errorObservable) throws Exception {
                        // Every error that collect throws, whatever its type, is answered with a
                        // 50 ms timer and then a resubscribe. Only the OAID branch stops throwing
                        // on its own, through retryCount.
                        return errorObservable.flatMap(new Function<Throwable, ObservableSource<?>>() {
                            @Override
                            public ObservableSource<?> apply(Throwable throwable) throws Exception {
                                return delay(throwable);
                            }

                            private ObservableSource<?> delay(Throwable throwable) {
                                return Observable.timer(retryDelay, TimeUnit.MILLISECONDS);
                            }
                        });
                    }
                });
            }
        }).toList().toObservable();
    }

    private static void handleResponse(ReportThirdtResponse.Data data, SourcePrefs sourcePrefs) {
        if (data != null) {
            try {
                String json = new Gson().toJson(data);
                if (sourcePrefs != null) {
                    // Caching here makes the next init take the cache path and skip both
                    // collection and the network call.
                    sourcePrefs.setThirdLinkResponse(json);
                }
                // A response with a campaign but no origin leaves REF unchanged, yet still sets
                // source type 6 below and dispatches the campaign.
                if (!TextUtils.isEmpty(data.campaign) && !TextUtils.isEmpty(data.origin)) {
                    REF = json;
                }
            } catch (Throwable unused) {
            }
            result = true;
            handleCallback(data.callBackUrl, sourcePrefs);
            MediaSourceHub.getInstance().reportResult(true, "Third", REF);
            if (!TextUtils.isEmpty(data.campaign)) {
                MediaSourceHub.getInstance().setSourceType(6);
            }
            MediaSourceHub.getInstance().dispatch(new MediaSourceMessage(6, data.campaign, REF));
            MediaSourceHub.getInstance().reportCampaign(6, data.campaign, "Third");
        } else {
            // Null data still counts as finished; it is reported through reportResult with true
            // and the detail s2s data error.
            result = true;
            MediaSourceHub.getInstance().reportResult(true, "Third", "s2s data error");
        }
        if (MediaSourceHub.getInstance().reportEnabled.get()) {
            MediaSourceHub.getInstance().notifyChannel("thirdParty", REF);
        }
    }

    /**
     * Runs the check and the scheduling under the class lock. The send itself happens later on a
     * new thread.
     */
    private static void handleCallback(final String callbackUrl, final SourcePrefs sourcePrefs) {
        synchronized (DeviceInfoSource.class) {
            if (!TextUtils.isEmpty(callbackUrl)) {

                // The callback is skipped once prefs record a successful send. With a null
                // sourcePrefs nothing is ever recorded, so each handled response sends it again.
                if (sourcePrefs == null || !sourcePrefs.isThirdCallbackOver()) {
                    Observable.just(true).observeOn(Schedulers.newThread()).subscribeOn(Schedulers.newThread()).subscribe(new Observer<Boolean>() {
                        @Override
                        public void onNext(Boolean bool) {
                            boolean send = CallbackSender.send(callbackUrl);
                            Log.d("XYMediaSource", "handleCallback result = " + send + ", callbackUrl = " + callbackUrl);
                            // The flag is set only after CallbackSender reports success. A failed
                            // send is tried again the next time a response is handled, including
                            // from the cache.
                            if (send && sourcePrefs != null) {
                                sourcePrefs.markThirdCallbackOver();
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {

                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onSubscribe(Disposable disposable) {

                        }
                    });
                }
            }
        }
    }
}
