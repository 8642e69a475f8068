// Stand-in for the AppLovin SDK: no ad network is reached, so every ad request fails with "no fill".

package com.applovin.sdk;

public interface AppLovinAdDisplayListener {
    void adDisplayed(AppLovinAd ad);

    void adHidden(AppLovinAd ad);
}
