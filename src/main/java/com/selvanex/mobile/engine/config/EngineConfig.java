package com.selvanex.mobile.engine.config;

import com.selvanex.mobile.engine.path.EnginePaths;

/** Engine settings the screens read and change. */
public class EngineConfig {
    /** Digital watermarks in imported media are looked for. */
    public static boolean digitalWatermarkEnabled;
    private static boolean exportEnabled4k;

    public static String getEngineRoot() {
        return EnginePaths.getAssetsRoot();
    }

    public static String getResourceDir() {
        return EnginePaths.getAssetsRoot();
    }

    public static String getRootPath() {
        return EnginePaths.getRootPath();
    }

    /** Advanced mode offers the 4K export. */
    public static boolean isAdvancedMode() {
        return exportEnabled4k;
    }

    public static void set4kExportEnabled(boolean enabled) {
        exportEnabled4k = enabled;
    }
}
