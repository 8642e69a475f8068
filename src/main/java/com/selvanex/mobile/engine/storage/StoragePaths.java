/*
 * Exposes two EnginePaths locations: the root path as the app data path, and the assets root as
 * the engine root.
 */
package com.selvanex.mobile.engine.storage;

import com.selvanex.mobile.engine.path.EnginePaths;

public class StoragePaths {
    public static String getAppDataPath() {
        return EnginePaths.getRootPath();
    }

    public static String getEngineRoot() {
        return EnginePaths.getAssetsRoot();
    }
}
