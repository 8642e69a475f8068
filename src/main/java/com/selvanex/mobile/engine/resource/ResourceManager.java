/*
 * Resolves the engine's data and cache folders once, at construction, creating both with mkdirs,
 * and then hands them out. The project folder comes from ThemeBuilder and the engine from
 * EngineFacade instead of from this object.
 */
package com.selvanex.mobile.engine.resource;

import android.content.Context;

import teldedex.engine.QEngine;

import com.selvanex.mobile.engine.EngineFacade;

import java.io.File;

/** Folders of the engine: its data (dataDir when absolute, else files/engine) and its cache. */
public class ResourceManager {
    private final String rootDir;
    private final String cacheDir;

    public ResourceManager(Context context, String dataDir) {
        File root = dataDir != null && new File(dataDir).isAbsolute() ? new File(dataDir) : new File(context.getFilesDir(), "engine");
        File cache = new File(context.getCacheDir(), "engine");
        root.mkdirs();
        cache.mkdirs();
        // Both stored paths end with the separator, so callers can append a file name to them
        // directly.
        rootDir = root.getAbsolutePath() + File.separator;
        cacheDir = cache.getAbsolutePath() + File.separator;
    }

    public String getRootDir() {
        return rootDir;
    }

    /** Folder of the projects (one folder each). */
    public String getProjectDir() {
        return com.selvanex.mobile.engine.project.util.ThemeBuilder.getProjectsDir();
    }

    public String getCacheDir() {
        return cacheDir;
    }

    public QEngine getEngine() {
        return EngineFacade.getEngine();
    }
}
