/*
 * Returns the asset root from the path helper as the engine root.
 */
package com.selvanex.mobile.engine.config;

public class EnginePaths {
    public static String getEngineRootPath() {
        return com.selvanex.mobile.engine.path.EnginePaths.getAssetsRoot();
    }
}
