/*
 * Picks an in-house video campaign from CampaignManager, starts downloading its interstitial
 * banner through DownloadCache, and later opens CampaignInsterstitialActivity for it. The pick is
 * kept in the public campaign field and copied to InterstitialEvents.currentCampaign just before
 * the activity starts, so a load must come before a show. When no campaign is held, the show
 * methods only call loadTopCampaign and return false. Exceptions are printed and turned into no
 * selection or false.
 */
package unnamed;

import android.content.Context;

import com.solletor.videomakermaster.campaign.CampaignInsterstitialActivity;
import com.solletor.videomakermaster.campaign.VideoCampaign;

import java.util.Collections;
import java.util.List;
import java.util.Random;

public final class CampaignInterstitialLoader {
   /**
    * Last selected campaign; it stays set after showing, so later show calls reuse it without
    * reloading.
    */
   public VideoCampaign campaign = null;
   private final Context context;

   public CampaignInterstitialLoader(Context context) {
      this.context = context;
   }

   /**
    * Ascending order puts the smallest priority value first: priorities 3, 1, 2 sort to 1, 2, 3,
    * and loadTopCampaign takes 1.
    */
   private static int compareByPriority(VideoCampaign first, VideoCampaign second) {
      return Integer.compare(first.getPriority(), second.getPriority());
   }

   public final void loadRandomCampaign() {
      try {
         if(AppConfig.getInstance().isAdFree()) {
            return;
         }

         List<VideoCampaign> campaigns = CampaignManager.getInstance().getCampaigns();
         // A null or empty list leaves any earlier selection in place.
         if(campaigns != null && !campaigns.isEmpty()) {
            // Uniform random pick with a fresh Random per call; for 3 campaigns, nextInt yields
            // index 0, 1 or 2.
            this.campaign = campaigns.get((new Random()).nextInt(campaigns.size()));
            VideoCampaign selected = this.campaign;
            if(selected == null) {
               return;
            }

            // The banner download is keyed by the campaign's app id.
            DownloadCache.download(selected.getBannerInterstital(), this.campaign.getAppId());
            return;
         }

         InterstitialEvents events = InterstitialEvents.instance;
      } catch (final Exception e) {
         e.printStackTrace();
         InterstitialEvents events = InterstitialEvents.instance;
      }
   }

   public final void loadTopCampaign() {
      try {
         if(AppConfig.getInstance().isAdFree()) {
            return;
         }

         List<VideoCampaign> campaigns = CampaignManager.getInstance().getCampaigns();
         if(campaigns == null || campaigns.isEmpty()) {
            InterstitialEvents events = InterstitialEvents.instance;
            return;
         }

         // After this sort, index 0 holds the campaign with the smallest priority value.
         Collections.sort(campaigns, (first, second) -> compareByPriority(first, second));
         this.campaign = campaigns.get(0);
         VideoCampaign selected = this.campaign;
         if(selected == null) {
            return;
         }

         DownloadCache.download(selected.getBannerInterstital(), this.campaign.getAppId());
      } catch (final Exception e) {
         e.printStackTrace();
         InterstitialEvents events = InterstitialEvents.instance;
      }

   }

   public final boolean showInterstitial() {
      try {
         if(AppConfig.getInstance().isAdFree()) {
            return false;
         }

         // Without a campaign, one is only loaded for a later call; nothing is shown now.
         if(this.campaign == null) {
            this.loadTopCampaign();
            if(this.campaign == null) {
               InterstitialEvents events = InterstitialEvents.instance;
               return false;
            }

            InterstitialEvents events = InterstitialEvents.instance;
            return false;
         }

         // The campaign is passed through the shared InterstitialEvents singleton, because start
         // receives only a context and a flag.
         InterstitialEvents.instance.currentCampaign = this.campaign;
         // Passing false here is what separates this call from showInterstitialVariant, which
         // passes true.
         CampaignInsterstitialActivity.start(this.context, false);
         return true;
      } catch (final Exception e) {
         e.printStackTrace();
         return false;
      }
   }

   /**
    * Same flow as showInterstitial but passes true to the activity and has no ads-off check.
    */
   public final boolean showInterstitialVariant() {
      try {
         // Without a campaign, one is only loaded for a later call; nothing is shown now.
         if(this.campaign == null) {
            this.loadTopCampaign();
            if(this.campaign == null) {
               InterstitialEvents events = InterstitialEvents.instance;
               return false;
            }

            InterstitialEvents events = InterstitialEvents.instance;
            return false;
         }

         InterstitialEvents.instance.currentCampaign = this.campaign;
         CampaignInsterstitialActivity.start(this.context, true);
         return true;
      } catch (final Exception e) {
         e.printStackTrace();
         return false;
      }
   }
}
