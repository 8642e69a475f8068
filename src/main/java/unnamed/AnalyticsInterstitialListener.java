/*
 * Logs each interstitial lifecycle event to FirebaseEventLogger under the placement name plus a
 * suffix. For example, placement IT_BEFORE closing logs IT_BEFORE_ia_closed.
 */
package unnamed;

/**
 * Interstitial analytics with placement
 */
public class AnalyticsInterstitialListener implements InterstitialListener {
    private final String placement;

    public AnalyticsInterstitialListener(String placementName) {
        this.placement = placementName;
    }

    /**
     * Only onAdClosed is not final, so it is the one event a subclass can extend.
     */
    @Override
    public void onAdClosed() {
        FirebaseEventLogger.getInstance().logEvent2(placement + "_ia_closed");
    }

    @Override
    public final void onAdShowed() {
        FirebaseEventLogger.getInstance().logEvent2(placement + "_ia_showed");
    }

    @Override
    public final void onAdClicked() {
        FirebaseEventLogger.getInstance().logEvent2(placement + "_ia_clicked");
    }

    @Override
    public final void onAdImpressed() {
        FirebaseEventLogger.getInstance().logEvent2(placement + "_ia_impressed");
    }
}
