/*
 * Gives the assets directory as the engine paths define its root.
 */
package com.selvanex.mobile.engine.assets;

import com.selvanex.mobile.engine.path.EnginePaths;

public class AssetsDirManager {
    public static String getAssetsPath() {
        return EnginePaths.getAssetsRoot();
    }
}
