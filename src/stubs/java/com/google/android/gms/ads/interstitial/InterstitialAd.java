// Stand-in for the Google Mobile Ads (AdMob) SDK: no ad network is reached, so every load reports failure.

package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

/** Interstitial: never loads, so none is ever shown. */
public abstract class InterstitialAd {
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        reportNoFill(callback == null ? null : callback::onAdFailedToLoad);
    }

    public interface FailureSink {
        void fail(LoadAdError error);
    }

    /** Posts a "no fill" load failure on the main thread. */
    public static void reportNoFill(FailureSink sink) {
        if (sink != null) {
            new Handler(Looper.getMainLooper()).post(() ->
                    sink.fail(new LoadAdError(3, "No ad network available", "com.google.android.gms.ads")));
        }
    }

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void show(Activity activity);
}
