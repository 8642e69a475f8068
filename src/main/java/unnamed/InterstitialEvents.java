/*
 * Process-wide relay that forwards each interstitial event to the one listener currently set, and
 * drops events when none is set. It also carries currentCampaign, which CampaignInterstitialLoader
 * sets just before starting the campaign activity.
 */
package unnamed;

import com.solletor.videomakermaster.campaign.VideoCampaign;

public final class InterstitialEvents implements InterstitialListener {
   public static InterstitialEvents instance = new InterstitialEvents();
   public VideoCampaign currentCampaign = null;
   /**
    * A single listener: assigning a new one replaces the previous one instead of adding to it.
    */
   public InterstitialListener listener;

   private InterstitialEvents() {
   }

   @Override
   public final void onAdClicked() {
      InterstitialListener current = this.listener;
      if(current != null) {
         current.onAdClicked();
      }

   }

   @Override
   public final void onAdClosed() {
      InterstitialListener current = this.listener;
      if(current != null) {
         current.onAdClosed();
      }

   }

   @Override
   public final void onAdImpressed() {
      InterstitialListener current = this.listener;
      if(current != null) {
         current.onAdImpressed();
      }

   }

   @Override
   public final void onAdShowed() {
      InterstitialListener current = this.listener;
      if(current != null) {
         current.onAdShowed();
      }

   }
}
