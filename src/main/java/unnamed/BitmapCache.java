/*
 * Process-wide bitmap memory cache, held as a lazily created singleton and capped by bitmap byte
 * size rather than by entry count. It also receives system memory callbacks and empties the cache
 * when low memory is reported.
 */
package unnamed;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.LruCache;

import com.selvanex.teldedex.common.MSize;

/**
 * 图片缓存
 */
public class BitmapCache implements ComponentCallbacks2 {

    private static volatile BitmapCache instance;
    private LruCache<String, Bitmap> mMemoryCache;

    public MSize maxSize;

    private BitmapCache() {
        if (mMemoryCache == null) {
            // sizeOf reports bytes (row bytes times height), so the 10 MiB limit is a byte budget;
            // for example, a 100×100 ARGB_8888 bitmap counts as 400 × 100 = 40,000 bytes.
            mMemoryCache = new LruCache<String, Bitmap>(10 * 1024 * 1024) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getRowBytes() * value.getHeight();
                }
            };
        }
    }

    public static BitmapCache getInstance() {
        if (instance == null) {
            // Double-checked locking: the volatile field and the second null check under the class
            // lock ensure only one instance is built.
            synchronized (BitmapCache.class) {
                if (instance == null) {
                    instance = new BitmapCache();
                }
            }
        }
        return instance;
    }

    public final void clearCache() {
        if (mMemoryCache != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mMemoryCache.trimToSize(0);
        }
    }

    @Override
    public void onTrimMemory(int i) {

    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {

    }

    @Override
    public void onLowMemory() {
        clearCache();
    }
}
