/*
 * Process-wide singleton that runs one-time engine setup and then serves configuration values.
 * init() keeps the application context and config, registers the asset manager with the native
 * asset stream, creates the resource manager, marks itself initialized and then fetches the engine
 * for the template ID helper; any later init call returns at once. Most getters call checkInit()
 * first and throw QENoInitException before init, while getResourceManager returns null until then.
 * init and initAssets lock on the instance.
 */
package com.selvanex.mobile.engine;

import teldedex.engine.base.IQFilePathModifier;
import teldedex.engine.base.QStyle;
import teldedex.utils.QStreamAssets;

import android.content.Context;
import android.content.res.AssetManager;

import com.selvanex.mobile.component.facelandmark.FaceLandmarkLoader;
import com.selvanex.mobile.engine.api.TemplateManager;
import com.selvanex.mobile.engine.error.QENoInitException;
import com.selvanex.mobile.engine.resource.ResourceManager;
import com.selvanex.mobile.engine.support.EngineContext;

class EngineManager
{
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile EngineManager instance = null;

    private boolean initialized = false;

    private EngineConfig config;

    private Context mContext;

    private ResourceManager resourceManager;

    private boolean assetsInitialized = false;

    private EngineManager()
    {

    }


    /**
     * The flag makes native asset setup succeed at most once; if native_Init throws, the error is
     * printed, the flag stays false and a later call would try again.
     */
    private void initAssets(AssetManager assetManager)
    {
        synchronized (this)
        {
            if (assetsInitialized)
            {
                return;
            }
            // Set first because the native init call is given this same static field.
            QStreamAssets.mAssetManager = assetManager;
            try
            {
                QStreamAssets.native_Init("assets_android://", QStreamAssets.mAssetManager);
                assetsInitialized = true;
            }
            catch (Throwable e)
            {
                e.printStackTrace();
            }
        }
    }

    public static EngineManager getInstance()
    {
        if (instance == null)
        {
            synchronized (EngineManager.class)
            {
                if (instance == null)
                {
                    instance = new EngineManager();
                }
            }
        }
        return instance;
    }

    void init(Context appContext, EngineConfig engineConfig)
    {
        synchronized (this)
        {
            if (initialized)
            {
                return;
            }
            // Keeping the application context means a short-lived context passed in is not
            // retained.
            mContext = appContext.getApplicationContext();
            EngineContext.getInstance().init(mContext);
            EngineLogConfig.setLogLevel(0xFF_FF);
            config = engineConfig;
            initAssets(mContext.getAssets());
            resourceManager = new ResourceManager(appContext, config.dataDir);
            // Must be set before getEngine below: getEngine calls checkInit, and engine creation
            // reads getCacheDir and getFilePathModifier, which check too, so reordering would
            // throw QENoInitException. getEngine may return null if creation fails, and that null
            // is passed on.
            initialized = true;
            QStyle.QTemplateIDUtils.setEngine(EngineFacade.getEngine());
            FaceLandmarkLoader.init(appContext);
        }
    }


    boolean isHwDecodeEnabled()
    {
        checkInit();
        return config.hwDecodeEnabled;
    }

    boolean isHwEncodeEnabled()
    {
        checkInit();
        return config.hwEncodeEnabled;
    }

    String getRootPath()
    {
        checkInit();
        return config.rootPath;
    }

    TemplateManager getTemplateManager()
    {
        checkInit();
        return config.templateManager;
    }

    ResourceManager getResourceManager()
    {
        return resourceManager;
    }

    /**
     * resourceManager is assigned before initialized becomes true, so once checkInit passes it is
     * non-null here.
     */
    String getCacheDir()
    {
        checkInit();
        return resourceManager.getCacheDir();
    }

    IQFilePathModifier getFilePathModifier()
    {
        checkInit();
        return config.filePathModifier;
    }

    void checkInit()
    {
        if (!initialized)
        {
            throw new QENoInitException();
        }
    }

    Context getContext()
    {
        checkInit();
        return mContext;
    }

}
