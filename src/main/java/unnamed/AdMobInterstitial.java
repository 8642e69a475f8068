/*
 * Wraps one AdMob interstitial for a placement id: load requests an ad and stores it when it
 * arrives, show displays the stored ad, and full-screen callbacks clear it again after dismissal
 * or a failed show, so isReady turns false and a new load is needed. isLoading is raised when a
 * request is issued and lowered by either load callback, and the close listener is called only on
 * dismissal.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class AdMobInterstitial implements AdSlot {

    private final String placementId;
    InterstitialAd interstitialAd;
    boolean isLoading = false;
    AdCloseListener listener;

    public AdMobInterstitial(String s) {
        placementId = s;
    }


    @Override
    public boolean show(final Activity currentActivity) {
        // Returns false without loading anything when no ad is stored; a true result does not
        // clear the ad here, since that happens in the content callbacks.
        if (interstitialAd != null) {
            interstitialAd.show(currentActivity);
            return true;
        }
        return false;
    }

    @Override
    public void load(final Activity activity) {
        // An empty or null placement id makes load a no-op, leaving isLoading and the stored ad
        // unchanged.
        if (TextUtils.isEmpty(placementId)) {
            return;
        }
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(activity, placementId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(final InterstitialAd ad) {
                interstitialAd = ad;
                // Attached right after storing the ad, so every shown ad clears the slot when it
                // is dismissed or fails to show.
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        interstitialAd = null;
                        if (listener != null) {
                            listener.onAdClose();
                        }
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(final AdError adError) {
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                    }
                });
                isLoading = false;
            }

            @Override
            public void onAdFailedToLoad(final LoadAdError loadAdError) {
                loadAdError.getMessage();
                interstitialAd = null;
                isLoading = false;
                "onAdFailedToLoad() with error: ".concat(String.valueOf(String.format("domain: %s, code: %d, message: %s", loadAdError.getDomain(), loadAdError.getCode(), loadAdError.getMessage())));
            }
        });
        isLoading = true;
        new StringBuilder("Load placement id: ").append(placementId);
    }

    @Override
    public boolean isLoading() {
        return isLoading;
    }

    @Override
    public boolean isReady() {
        return interstitialAd != null;
    }

    @Override
    public void setCloseListener(AdCloseListener paramOnCloseListener) {
        listener = paramOnCloseListener;
    }
}
