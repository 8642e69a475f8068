/*
 * Adds close and show events to the click and impression callbacks.
 */
package unnamed;

public interface InterstitialListener extends AdTrackingListener {
   void onAdClosed();

   void onAdShowed();
}
