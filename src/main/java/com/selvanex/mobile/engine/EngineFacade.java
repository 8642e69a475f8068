package com.selvanex.mobile.engine;

import teldedex.engine.QEngine;
import teldedex.engine.base.IQTextTransformer;

import android.content.Context;

import com.selvanex.mobile.engine.adapter.HWCodecQuery;
import com.selvanex.mobile.engine.api.EngineLogListener;
import com.selvanex.mobile.engine.api.TemplateManager;
import com.selvanex.mobile.engine.resource.ResourceManager;

public class EngineFacade
{
    /**
     * Written and read from any thread; volatile makes the latest write visible. Nothing in the
     * engine reads it; callers set and query it.
     */
    private static volatile boolean projectModified = false;

    /**
     * Takes effect only if the engine already exists. init creates it, so after a successful init
     * the transformer is applied; if creation failed, it is dropped.
     */
    public static void setTextTransformer(IQTextTransformer textTransformer)
    {
        EngineManager.getInstance().checkInit();
        QEngineHolder.getInstance().setTextTransformer(textTransformer);
    }

    /**
     * Init the engine environment, must be in the front of any operation of the engine
     */
    public static void init(Context context, EngineConfig engineConfig)
    {
        // Only the first call has any effect. Later calls return early, and their config is
        // ignored.
        EngineManager.getInstance().init(context, engineConfig);
    }

    /**
     * Set the listener of log
     */
    public static void setLogListener(EngineLogListener listener)
    {
        EngineManager.getInstance().checkInit();
        QEngineHolder.getInstance().setLogListener(listener);
    }

    /**
     * Get the status of HW decoding
     *
     * @return boolean The status of HW decoding
     */
    public static boolean isHwDecodeEnabled()
    {
        return EngineManager.getInstance().isHwDecodeEnabled();
    }

    /**
     * Get the status of HW encoding
     *
     * @return boolean The status of HW encoding
     */
    public static boolean isHwEncodeEnabled()
    {
        return EngineManager.getInstance().isHwEncodeEnabled();
    }

    /**
     * Get the root path
     *
     * @return root path
     */
    public static String getRootPath()
    {
        return EngineManager.getInstance().getRootPath();
    }

    /**
     * Get the Template Manager
     *
     * @throws com.selvanex.mobile.engine.error.QENoInitException if engine hasn't been init
     */
    public static TemplateManager getTemplateManager()
    {
        return EngineManager.getInstance().getTemplateManager();
    }

    /**
     * Get the instance of QEngine, creating it on first use
     *
     * @return It's null if the engine could not be created
     */
    public static QEngine getEngine()
    {
        EngineManager.getInstance().checkInit();
        // Returns null if creation fails. The holder resets, so the next call tries to create the
        // engine again.
        return QEngineHolder.getInstance().getEngine();
    }

    /**
     * Get the resource manager
     *
     * @return It's null if engine hasn't been init
     */
    public static ResourceManager getResourceManager()
    {
        // Unlike the other getters, this does not check init, so it returns null instead of
        // throwing.
        return EngineManager.getInstance().getResourceManager();
    }

    public static void setProjectModified(boolean modified)
    {
        projectModified = modified;
    }

    /**
     * Set whether to turn on Hardware acceleration
     */
    public synchronized static boolean setHardwareAcceleration(boolean enable)
    {
        EngineManager.getInstance().checkInit();
        return HWCodecQuery.setHardwareAcceleration(enable);
    }

    public static Context getContext()
    {
        return EngineManager.getInstance().getContext();
    }

    public static String getGpuType()
    {
        EngineManager.getInstance().checkInit();
        return HWCodecQuery.getGpuType();
    }

    public static boolean isProjectModified()
    {
        return projectModified;
    }
}
