/*
 * Returns the directory of a lazily created NamedFileCache called AGCache, resolved against the
 * CampaignManager context, and the ag_cache_ file-name prefix.
 */
package unnamed;

import android.content.Context;

import java.io.File;

public final class AgCacheFiles {
   private static NamedFileCache cache = null;

   public static File getCacheFile() {
      Context context = CampaignManager.getInstance().context;
      if(cache == null) {
         cache = new NamedFileCache("AGCache");
      }

      return cache.getDirectory(context);
   }

   public static String getCachePrefix() {
      return "ag_cache_";
   }
}
