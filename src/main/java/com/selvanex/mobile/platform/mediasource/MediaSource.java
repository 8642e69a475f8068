/*
 * Public entry point of the media-source package; each call forwards to MediaSourceHub or to a
 * per-provider helper. reportInstall reads the advertising ID and OAID on an io thread and passes
 * them, with the caller's values, to LinkFacade.buildLink. handleIntent hands each incoming
 * activity to the Facebook, Firebase and LinkedMe handlers in that order. The channel and
 * source-type calls read and write the hub's shared state, which the provider classes also set.
 */
package com.selvanex.mobile.platform.mediasource;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.selvanex.mobile.platform.mediasource.util.AdvertisingIdProvider;
import com.selvanex.mobile.platform.mediasource.util.SourceReader;

import java.util.Map;

import unnamed.LinkFacade;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class MediaSource {

    public static boolean isValid(Map<String, Object> data) {
        return TikTokHelper.handleConversion(data);
    }

    public static void init(Context context, boolean reportEnabled, MediaSourceCallback mediaSourceCallback) {
        Log.d("XYMediaSource", "XYMediaSource init");
        MediaSourceHub.getInstance().init(context, reportEnabled, mediaSourceCallback);
    }

    public static void release() {
        MediaSourceHub.getInstance().release();
    }

    public static void reportInstallSimple(Activity activity, String country, String innerCampaign, String status) {
        // Same as reportInstall with a null adId.
        reportInstall(activity, country, innerCampaign, status, null);
    }

    public static void reportInstall(final Activity activity, final String country, final String innerCampaign, final String status, final String adId) {
        // Runs on an io thread. Any exception, including one from a null activity, only reaches
        // onError, where its stack trace is printed.
        Observable.just(true).map(new Function<Boolean, Boolean>() {
            public Boolean apply(Boolean bool) {
                AdvertisingIdClient.Info advertisingIdInfo = AdvertisingIdProvider.getAdvertisingIdInfo(activity.getApplicationContext());
                String advId = advertisingIdInfo != null ? advertisingIdInfo.getId() : null;
                String oaid = SourceReader.getOaid();
                LinkFacade.Companion.getInstance();
                LinkFacade.buildLink(activity, status, advId, oaid, country, innerCampaign, adId);
                return true;
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Observer<Boolean>() {
            public void onComplete() {
            }

            public void onSubscribe(Disposable disposable) {
            }

            public void onNext(Boolean bool) {
            }

            public void onError(Throwable th) {
                th.printStackTrace();
            }
        });
    }

    public static void reset() {
        MediaSourceHub.getInstance().reset();
    }

    public static void setSource(int source) {
        // Only fills a channel that is still 0, and refuses values 0 and 6; 6 is the type the
        // third-party lookup in DeviceInfoSource sets itself.
        if (getChannel() == 0 && source != 0 && source != 6) {
            MediaSourceHub.getInstance().setSourceType(source);
        }
    }

    public static boolean isEnabled() {
        return MediaSourceHub.getInstance().isEnabled();
    }

    public static int getChannel() {
        return MediaSourceHub.getInstance().getChannel();
    }

    /**
     * Each handler checks its own guards, so calling this for every activity is expected. Facebook
     * and Firebase stop once their lookup has finished.
     */
    public static void handleIntent(final Activity activity) {
        FacebookSource.handleIntent(activity);
        FirebaseSource.handleIntent(activity);
        LinkedMeHelper.handleDeepLink(activity);
    }
}
