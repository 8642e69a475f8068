/*
 * Click and impression callbacks, extended by InterstitialListener with close and show events.
 */
package unnamed;

public interface AdTrackingListener {
   void onAdClicked();

   void onAdImpressed();
}
