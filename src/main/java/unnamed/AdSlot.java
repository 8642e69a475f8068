/*
 * Contract for an interstitial that is loaded ahead, checked, then shown on an Activity.
 */
package unnamed;

import android.app.Activity;

public interface AdSlot {
   boolean isLoading();

   boolean isReady();

   void load(Activity activity);

   void setCloseListener(AdCloseListener listener);

   boolean show(Activity activity);
}
