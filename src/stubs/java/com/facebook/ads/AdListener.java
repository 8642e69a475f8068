// Stand-in for the Meta Audience Network SDK (com.facebook.ads): no ad network is reached, so every load reports an error.

package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
