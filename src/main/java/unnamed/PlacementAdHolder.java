/*
 * Builds the interstitial slot for one placement once, at construction, according to the provider
 * key in its config entry. The fan key gives an Audience Network slot and the admob key an AdMob
 * slot, with ids chosen from the placement name. No slot is built when ads are off, the entry is
 * missing, the key matches neither or construction throws. In those cases getAdSlot substitutes an
 * inert slot that is never ready and never shows, so callers need no null check.
 */
package unnamed;

import android.app.Activity;

import com.galtafen.framework.config.ConfigPlacementModel;

public final class PlacementAdHolder implements AdSource {
   private AdSlot adSlot;

   public PlacementAdHolder(String placement) {
      try {
         if(AppConfig.getInstance().isAdFree()) {
            return;
         }

         ConfigPlacementModel model = ConfigManager.getInstance().getPlacement(placement);
         if(model == null) {
            return;
         }

         if(model.getAn().equals(AdProvider.fan.key)) {
            // The hash case only narrows the candidates; the equals check decides, so a different
            // name with the same hash keeps index -1.
            byte index = -1;
            switch(placement.hashCode()) {
            case -1601000024:
               if(placement.equals("IT_AFTER")) {
                  index = 1;
               }
               break;
            case 1935905043:
               if(placement.equals("IT_BEFORE")) {
                  index = 0;
               }
            }

            String placementId;
            switch(index) {
            case 0:
               placementId = "YOUR_FACEBOOK_PLACEMENT_ID_IT_BEFORE";
               break;
            case 1:
               placementId = "YOUR_FACEBOOK_PLACEMENT_ID_IT_AFTER";
               break;
            // An unrecognised name falls back to the IT_BEFORE id.
            default:
               placementId = "YOUR_FACEBOOK_PLACEMENT_ID_IT_BEFORE";
            }

            this.adSlot = new FacebookInterstitialAd(placementId);
         }

         // This check is separate from the fan branch, so a match here replaces any slot assigned
         // above.
         if(model.getAn().equals(AdProvider.admob.key)) {
            byte index = -1;
            switch(placement.hashCode()) {
            case -1601000024:
               if(placement.equals("IT_AFTER")) {
                  index = 1;
               }
               break;
            case 1935905043:
               if(placement.equals("IT_BEFORE")) {
                  index = 0;
               }
            }

            String unitId;
            switch(index) {
            case 0:
               unitId = "YOUR_ADMOB_UNIT_ID_IT_BEFORE";
               break;
            case 1:
               unitId = "YOUR_ADMOB_UNIT_ID_IT_AFTER";
               break;
            // An unrecognised name falls back to the IT_BEFORE unit id.
            default:
               unitId = "YOUR_ADMOB_UNIT_ID_IT_BEFORE";
            }

            this.adSlot = new AdMobInterstitial(unitId);
         }
      } catch (final Exception e) {
         e.printStackTrace();
      }
   }

   @Override
   public final AdSlot getAdSlot() {
      if(this.adSlot == null) {
         // Created on first request and cached, so every later call returns the same inert slot.
         this.adSlot = new AdSlot() {
            @Override
            public final boolean isLoading() {
               return false;
            }

            @Override
            public final boolean isReady() {
               return false;
            }

            @Override
            public final void load(Activity activity) {
            }

            @Override
            public final boolean show(Activity activity) {
               return false;
            }

            @Override
            public final void setCloseListener(AdCloseListener listener) {
            }
         };
      }

      return this.adSlot;
   }
}
