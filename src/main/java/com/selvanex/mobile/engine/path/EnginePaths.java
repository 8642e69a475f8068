package com.selvanex.mobile.engine.path;

import com.selvanex.mobile.engine.EngineFacade;
import com.selvanex.mobile.engine.resource.ResourceManager;

/** Where engine files are: its resources in the application assets, its data in the engine root. */
public class EnginePaths {
    public static final String ASSETS_ROOT = "assets_android://";

    public static String getAssetsRoot() {
        return ASSETS_ROOT;
    }

    /** The root the application configured, else the engine data folder. */
    public static String getRootPath() {
        String root = EngineFacade.getRootPath();
        if (root != null && !root.isEmpty()) {
            return root;
        }
        ResourceManager resources = EngineFacade.getResourceManager();
        return resources == null ? null : resources.getRootDir();
    }
}
