// Stand-in for the Meta Audience Network SDK (com.facebook.ads): no ad network is reached, so every load reports an error.

package com.facebook.ads;

import android.content.Context;

/**
 * Base of the native ads. It holds only the placement id. Every load ends in a posted no-fill
 * error rather than content, so the text getters return null and isAdLoaded stays false.
 */
public abstract class NativeAdBase implements Ad {
    private final String placementId;

    protected NativeAdBase(Context context, String placementId) {
        this.placementId = placementId;
    }

    public AdLoadConfig.Builder<NativeAdListener> buildLoadAdConfig() {
        return new AdLoadConfig.Builder<>();
    }

    /**
     * Hands this ad to the config, which posts onError with NO_FILL on the main thread when a
     * listener was set; with no listener, nothing is reported.
     */
    public void loadAd(AdLoadConfig config) {
        config.reportNoFill(this);
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void unregisterView() {
    }

    public String getAdvertiserName() {
        return null;
    }

    public String getAdBodyText() {
        return null;
    }

    public String getAdSocialContext() {
        return null;
    }

    public boolean hasCallToAction() {
        return false;
    }

    public String getAdCallToAction() {
        return null;
    }

    public String getSponsoredTranslation() {
        return null;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    @Override
    public void destroy() {
    }
}
