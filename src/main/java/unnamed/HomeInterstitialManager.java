/*
 * Holds the home screen's interstitial slot, which is assigned from outside through the public
 * adSlot field. It shows that slot only when the remote flag fb_it_home_enable, defaulting to
 * true, is set and ads are on. showWithListener attaches a close listener and schedules the show
 * 400 ms later on a Handler bound to the looper of the thread that created the singleton.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;

public final class HomeInterstitialManager {
   public static final HomeInterstitialManager instance = new HomeInterstitialManager();
   public AdSlot adSlot;
   public boolean enabled = true;
   private final Handler handler = new Handler();

   private HomeInterstitialManager() {
   }

   private void showDelayed(Activity activity) {
      this.tryShow(activity);
   }

   public static boolean isHomeAdEnabled() {
      return RemoteConfig.getInstance().getBoolean("fb_it_home_enable", Boolean.valueOf(true)) && !AppConfig.getInstance().isAdFree();
   }

   public final boolean isAdReady() {
      AdSlot slot = this.adSlot;
      boolean ready;
      if(slot != null && slot.isReady()) {
         ready = true;
      } else {
         ready = false;
      }

      return ready;
   }

   public final boolean tryShow(Activity activity) {
      // Any exception while checking or showing is printed and reported as false.
      try {
         if(!isHomeAdEnabled()) {
            return false;
         }

         AdSlot slot = this.adSlot;
         if(slot != null && slot.isReady()) {
            return this.adSlot.show(activity);
         }
      } catch (final Exception e) {
         e.printStackTrace();
      }

      return false;
   }

   public final void showWithListener(final Activity activity, AdCloseListener listener) {
      AdSlot slot = this.adSlot;
      // Without a slot, the listener is dropped and nothing is scheduled.
      if(slot != null) {
         slot.setCloseListener(listener);
         // The delayed show checks enablement and readiness again, so it may show nothing while
         // the listener stays attached.
         this.handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
               HomeInterstitialManager.this.showDelayed(activity);
            }
         }, 400L);
      }
   }
}
