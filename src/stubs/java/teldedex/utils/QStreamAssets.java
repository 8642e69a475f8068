// Stand-in for the native video engine library (teldedex); keeps what callers set, renders nothing.
package teldedex.utils;

import android.content.res.AssetManager;

public class QStreamAssets {
    public static AssetManager mAssetManager;
    private static String assetsPrefix;

    /** Registers the prefix under which engine paths name application assets. */
    public static void native_Init(String prefix, AssetManager assetManager) {
        assetsPrefix = prefix;
        mAssetManager = assetManager;
    }
}
