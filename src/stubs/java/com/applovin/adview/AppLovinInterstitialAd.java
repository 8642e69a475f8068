// Stand-in for the AppLovin SDK: no ad network is reached, so every ad request fails with "no fill".

package com.applovin.adview;

import android.content.Context;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinSdk;

public class AppLovinInterstitialAd {
    /** A dialog that can only be handed ads, and no ad ever arrives from the stand-in service. */
    public static AppLovinInterstitialAdDialog create(AppLovinSdk sdk, Context context) {
        return new AppLovinInterstitialAdDialog() {
            private AppLovinAdDisplayListener listener;

            @Override
            public void setAdDisplayListener(AppLovinAdDisplayListener l) {
                listener = l;
            }

            @Override
            public void showAndRender(AppLovinAd ad) {
                if (listener != null && ad != null) {
                    listener.adDisplayed(ad);
                    listener.adHidden(ad);
                }
            }
        };
    }
}
