/*
 * Callback that FacebookInterstitialAd calls after its interstitial is dismissed and destroyed.
 */
package unnamed;

public interface AdCloseListener {
   void onAdClose();
}
