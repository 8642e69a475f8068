/*
 * Contract for one native ad placement: load ahead, check, render into a container, release.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

public interface NativeAdSlot {
   boolean hasAd();

   boolean isLoading();

   void load(Context context);

   void render(ViewGroup group);

   void destroy();
}
