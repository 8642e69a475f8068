/*
 * Wraps one Audience Network interstitial behind the AdSlot contract for a fixed placement id.
 * load destroys any earlier ad, starts a new request and marks loading until the load or error
 * callback. isReady requires a loaded, non-invalidated ad. On dismissal the ad is destroyed and
 * the field cleared, so a fresh load is needed, and the close listener is told.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public final class FacebookInterstitialAd implements AdSlot {
   /**
    * Read when the ad is dismissed, so a listener set after show still receives the close.
    */
   AdCloseListener closeListener;
   /**
    * Null before the first load, after a failed load and after dismissal.
    */
   InterstitialAd interstitialAd;
   boolean loading;
   private final String placementId;

   public FacebookInterstitialAd(String placementId) {
      this.loading = false;
      this.placementId = placementId;
   }

   @Override
   public final boolean isLoading() {
      return this.loading;
   }

   @Override
   public final boolean isReady() {
      boolean ready;
      // Ready only when the ad exists, has loaded and is not invalidated; a loaded but invalidated
      // ad yields false.
      label16: {
         InterstitialAd ad = this.interstitialAd;
         if(ad != null) {
            ready = ad.isAdLoaded();
            boolean valid = true;
            if(ready) {
               ready = valid;
               if(!this.interstitialAd.isAdInvalidated()) {
                  break label16;
               }
            }
         }

         ready = false;
      }

      return ready;
   }

   @Override
   public final boolean show(Activity activity) {
      if(!this.isReady()) {
         return false;
      } else {
         this.interstitialAd.show();
         return true;
      }
   }

   @Override
   public final void load(Activity activity) {
      String id = this.placementId;
      // A null or empty id makes load do nothing and leaves the loading flag unchanged.
      if(!TextUtils.isEmpty(id)) {
         // Destroys and replaces any earlier ad object, including one still loading.
         if(this.interstitialAd != null) {
            this.interstitialAd.destroy();
         }
         this.interstitialAd = new InterstitialAd(activity, id);
         InterstitialAdListener listener = new InterstitialAdListener() {
            @Override
            public final void onAdClicked(Ad ad) {
            }

            @Override
            public final void onAdLoaded(Ad ad) {
               FacebookInterstitialAd.this.loading = false;
            }

            @Override
            public final void onError(Ad ad, AdError error) {
               // Errors from an ad object that a later load replaced are ignored, so a late
               // failure cannot clear the current ad.
               if(ad != FacebookInterstitialAd.this.interstitialAd) {
                  return;
               }
               ad.destroy();
               FacebookInterstitialAd.this.interstitialAd = null;
               StringBuilder errorMessage = new StringBuilder("Interstitial ad failed to load: ");
               errorMessage.append(error.getErrorMessage());
               FacebookInterstitialAd.this.loading = false;
            }

            @Override
            public final void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public final void onInterstitialDismissed(Ad ad) {
               // Each ad shows once: it is destroyed and dropped on dismissal, so isReady stays
               // false until the next load.
               ad.destroy();
               FacebookInterstitialAd.this.interstitialAd = null;
               if(FacebookInterstitialAd.this.closeListener != null) {
                  FacebookInterstitialAd.this.closeListener.onAdClose();
               }

            }

            @Override
            public final void onLoggingImpression(Ad ad) {
            }
         };
         InterstitialAd ad = this.interstitialAd;
         ad.loadAd(ad.buildLoadAdConfig().withAdListener(listener).build());
         StringBuilder message = new StringBuilder("Load ");
         message.append(id);
         // Set after the request starts; onAdLoaded or the matching onError clears it.
         this.loading = true;
      }

   }

   @Override
   public final void setCloseListener(AdCloseListener listener) {
      this.closeListener = listener;
   }
}
