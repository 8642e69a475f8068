/*
 * Keeps one NativeAdSlot per native placement name, built once in the constructor, and routes
 * preloading, loading checks and rendering to it by name. Unknown names are ignored: preload does
 * nothing, isLoading returns false and renderInto leaves the container untouched. Every caller of
 * a name shares the same slot, so preloading a name replaces the ad that any later render of it
 * gets.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

public final class NativeAdRegistry {
   public static final NativeAdRegistry instance = new NativeAdRegistry();
   public final Map<String, NativeAdSlot> nativeAds = new HashMap<>();

   public NativeAdRegistry() {
      this.nativeAds.put("NT_RESULT", new ResultNativeAdSlot());
      this.nativeAds.put("NT_HOME", new HomeNativeAdSlot());
      this.nativeAds.put("NT_EXIT", new ExitNativeAdSlot());
      this.nativeAds.put("NT_EXPORT", new ExportNativeAdSlot());
   }

   private void loadNative(Context context, String placement) {
      NativeAdSlot slot = this.nativeAds.get(placement);
      if(slot != null) {
         StringBuilder message = new StringBuilder("native load ad at ");
         message.append(String.valueOf(placement));
         slot.load(context);
      }

   }

   public final boolean isLoading(String placement) {
      NativeAdSlot slot = this.nativeAds.get(placement);
      boolean loading;
      if(slot != null) {
         loading = slot.isLoading();
      } else {
         loading = false;
      }

      return loading;
   }

   public final void preload(Context context, String placement) {
      // Skipping here also keeps any ad already held, whereas the slot's own load would destroy it
      // before checking ads-off.
      if(!AppConfig.getInstance().isAdFree()) {
         this.loadNative(context, placement);
      }
   }

   public final void renderInto(ViewGroup group, String placement) {
      if(group != null) {
         NativeAdSlot slot = this.nativeAds.get(placement);
         if(slot != null) {
            slot.render(group);
         }

      }
   }
}
