// Stand-in for the Google Mobile Ads (AdMob) SDK: no ad network is reached, so every load reports failure.

package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** Banner view: stays empty, and a load reports failure to its listener. */
public class AdView extends FrameLayout {
    private AdListener adListener;
    private String adUnitId;
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void setAdUnitId(String id) {
        adUnitId = id;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdSize(AdSize size) {
        adSize = size;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void loadAd(AdRequest request) {
        final AdListener listener = adListener;
        if (listener != null) {
            MobileAds.postFailure(() -> listener.onAdFailedToLoad(MobileAds.noFill()));
        }
    }
}
