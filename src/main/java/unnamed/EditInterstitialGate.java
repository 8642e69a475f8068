/*
 * Decides, per editing screen, whether to show the shared IT_BEFORE or IT_AFTER interstitial, and
 * preloads IT_BEFORE. Each canShow method reads that screen's config entry with a default "when".
 * It shows only if the entry is active and its when equals the caller's moment, and the showing
 * itself goes through AdPlacementRegistry.tryShow. Preloading wraps tryPreloadAd in an AdLoadTask
 * that AdManagerHolder starts with the IT_BEFORE cap.
 */
package unnamed;

import android.app.Activity;

import com.galtafen.framework.config.ConfigPlacementModel;

import java.util.Objects;

public final class EditInterstitialGate {
   public static final EditInterstitialGate instance = new EditInterstitialGate();

   public final void preloadBeforeInterstitial(Activity activity) {
      ConfigPlacementModel model = ConfigManager.getInstance().getPlacement("IT_BEFORE");
      if(model != null) {
         if(!AppConfig.getInstance().isAdFree()) {
            // Runs only when an IT_BEFORE config entry exists and ads are on; the cap and 12 are
            // passed to AdLoadTask unchanged.
            AdManagerHolder.getInstance(new AdLoadTask(activity, "IT_BEFORE", model.getCap(), 12) {
               @Override
               public final void onExecute() {
                  EditInterstitialGate.instance.tryPreloadAd(activity);
               }
            }).config.start();
         }
      }
   }

   public static boolean canShowStudioInterstitial(Activity activity, String when) {
      ConfigPlacementModel model = ConfigManager.getInstance().getPlacementWithDefaultWhen("IT_STUDIO", "after");
      // If the entry's when is "after", the default given here, a call with "after" tries
      // IT_BEFORE, while "before" returns false without touching any ad.
      return model == null?false:(!model.isActive()?false:(!model.getWhen().equals(when)?false:AdPlacementRegistry.instance.tryShow(activity, "IT_BEFORE")));
   }

   public static boolean canShowEffectInterstitial(Activity activity, String when) {
      ConfigPlacementModel model = ConfigManager.getInstance().getPlacementWithDefaultWhen("IT_EFFECT", "before");
      return model == null?false:(!model.isActive()?false:(!model.getWhen().equals(when)?false:AdPlacementRegistry.instance.tryShow(activity, "IT_BEFORE")));
   }

   public static boolean canShowVideoMakerInterstitial(Activity activity, String when) {
      ConfigPlacementModel model = ConfigManager.getInstance().getPlacementWithDefaultWhen("IT_VIDEOMAKER", "before");
      return model == null?false:(!model.isActive()?false:(!model.getWhen().equals(when)?false:AdPlacementRegistry.instance.tryShow(activity, "IT_BEFORE")));
   }

   public static boolean canShowVideoToMp3Interstitial(Activity activity, String when) {
      ConfigPlacementModel model = ConfigManager.getInstance().getPlacementWithDefaultWhen("IT_VIDEO_TO_MP3", "after");
      return model == null?false:(!model.isActive()?false:(!model.getWhen().equals(when)?false:AdPlacementRegistry.instance.tryShow(activity, "IT_BEFORE")));
   }

   public static boolean canShowResultInterstitial(Activity activity, String when) {
      ConfigPlacementModel model = ConfigManager.getInstance().getPlacementWithDefaultWhen("IT_RESULT", "before");
      // Only the result screen maps to IT_AFTER; the other four screens share IT_BEFORE.
      return model == null?false:(!model.isActive()?false:(!model.getWhen().equals(when)?false:AdPlacementRegistry.instance.tryShow(activity, "IT_AFTER")));
   }

   /**
    * Starts a load only when the slot is neither ready nor loading, so repeated preloads do not
    * replace a pending or finished request.
    */
   private void tryPreloadAd(Activity activity) {
      try {
         if(AppConfig.getInstance().isAdFree()) {
            return;
         }

         String placement = "IT_BEFORE";
         AdSource source = AdPlacementRegistry.instance.holders.get(placement);
         // An unregistered name throws here; the catch below prints it.
         Objects.requireNonNull(source);
         AdSlot slot = source.getAdSlot();
         if(slot.isReady()) {
            StringBuilder loadedMessage = new StringBuilder("Placement is loaded: ");
            loadedMessage.append(placement);
            return;
         }

         if(slot.isLoading()) {
            StringBuilder loadingMessage = new StringBuilder("Placement is loading: ");
            loadingMessage.append(placement);
            return;
         }

         StringBuilder message = new StringBuilder("Placement is loaded: ");
         message.append(placement);
         // The slot loads with the activity captured when the preload was requested.
         slot.load(activity);
      } catch (final Exception e) {
         e.printStackTrace();
      }

   }
}
