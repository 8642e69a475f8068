/*
 * Reports whether AgCacheFiles returns a cache directory and logs either result; DownloadCache
 * calls it before each download and skips the download when it returns false.
 */
package unnamed;

import android.util.Log;

public final class CacheDirChecker {


    public static boolean isCacheAvailable(){
        java.io.File cacheDir = AgCacheFiles.getCacheFile();
        if(cacheDir!=null) {
            Log.e("AGAppLogger", "AG Ads cache directory check OK");
            return true;
        } else {
            Log.e("AGAppLogger", "AG Adscache directory check fail: no working cache directory available");
            return false;
        }
    }

}
