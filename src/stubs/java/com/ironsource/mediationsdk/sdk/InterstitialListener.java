// Stand-in for the ironSource mediation SDK: no ad network is reached, so interstitials never become available.

package com.ironsource.mediationsdk.sdk;

import com.ironsource.mediationsdk.ErrorInfo;

public interface InterstitialListener {
    void onInterstitialAdReady();

    void onInterstitialAdLoadFailed(ErrorInfo errorInfo);

    void onInterstitialAdOpened();

    void onInterstitialAdClosed();

    void onInterstitialAdShowSucceeded();

    void onInterstitialAdShowFailed(ErrorInfo errorInfo);

    void onInterstitialAdClicked();
}
