// Stand-in for the ironSource mediation SDK: no ad network is reached, so interstitials never become available.

package com.ironsource.mediationsdk;

import com.ironsource.mediationsdk.model.InterstitialPlacement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

public class InterstitialManager {
    /**
     * One shared instance; AdManager writes its listener and initialized flag through getInstance.
     */
    private static final InterstitialManager instance = new InterstitialManager();

    public final SdkLogger logger = new SdkLogger();
    public boolean demandOnlyMode;
    /**
     * Set to true only by AdManager.load when INTERSTITIAL is among the requested types, and never
     * set back to false.
     */
    boolean initialized;
    /**
     * The default listener ignores every event, so load and show failures go unseen until
     * AdManager.setInterstitialListener replaces it; a null listener makes loadInterstitial and
     * showInterstitial throw NullPointerException.
     */
    public InterstitialListener listener = new InterstitialListener() {
        @Override public void onInterstitialAdReady() { }
        @Override public void onInterstitialAdLoadFailed(ErrorInfo errorInfo) { }
        @Override public void onInterstitialAdOpened() { }
        @Override public void onInterstitialAdClosed() { }
        @Override public void onInterstitialAdShowSucceeded() { }
        @Override public void onInterstitialAdShowFailed(ErrorInfo errorInfo) { }
        @Override public void onInterstitialAdClicked() { }
    };

    public static InterstitialManager getInstance() {
        return instance;
    }

    public boolean isInterstitialInitialized() {
        return initialized;
    }

    /** No ad is ever loaded. */
    public boolean isAvailable() {
        return false;
    }

    public boolean isReady() {
        // Because isAvailable is always false, this is always false too.
        return isAvailable();
    }

    /**
     * Called by AdManager.prepare; it reports failure synchronously and never calls
     * onInterstitialAdReady. Before initialization the error is 508 "Interstitial loadInterstitial
     * can't be called before initialization"; after it, 509 "No ads to show".
     */
    void loadInterstitial() {
        if (!initialized) {
            listener.onInterstitialAdLoadFailed(ErrorInfoBuilder.build("loadInterstitial can't be called before initialization", "Interstitial"));
        } else {
            listener.onInterstitialAdLoadFailed(new ErrorInfo(509, "No ads to show"));
        }
    }

    public InterstitialPlacement getDefaultPlacement() {
        // Each call returns a new placement with the same name.
        return new InterstitialPlacement("DefaultInterstitial");
    }

    public void showInterstitial(String placementName) {
        // Fails with code 509 whether or not the manager is initialized; for example "Home" gives
        // "No ads to show for placement Home". onInterstitialAdOpened is never called.
        listener.onInterstitialAdShowFailed(new ErrorInfo(509, "No ads to show for placement " + placementName));
    }

    public void show(String placementName) {
        showInterstitial(placementName);
    }
}
