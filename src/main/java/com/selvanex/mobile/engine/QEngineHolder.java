/*
 * Lazily creates and configures one native QEngine and forwards log output and a text transformer
 * to it. getEngine() is synchronized and calls createEngine() on first use; a nonzero result tears
 * down any partly built engine and yields null, so the next call tries again. createEngine reads
 * the cache directory and file-path modifier from EngineManager, so that manager must be
 * initialized first. The monitor callbacks read the listener field at each message, so a listener
 * set after creation is still used.
 */
package com.selvanex.mobile.engine;

import teldedex.engine.QEngine;
import teldedex.engine.base.IQFilePathModifier;
import teldedex.engine.base.IQHWCodecQuery;
import teldedex.engine.base.IQTemplateAdapter;
import teldedex.engine.base.IQTextTransformer;
import teldedex.engine.base.monitor.IQMonitorListener;
import teldedex.engine.base.monitor.QMonitor;
import teldedex.utils.LogUtils;
import teldedex.utils.QPoint;

import com.selvanex.mobile.engine.adapter.HWCodecQuery;
import com.selvanex.mobile.engine.adapter.TemplateAdapter;
import com.selvanex.mobile.engine.api.EngineLogListener;
import com.selvanex.mobile.engine.path.EnginePaths;

class QEngineHolder
{
    private volatile QEngine engine;
    /**
     * Created once per holder and given to each engine this holder creates.
     */
    private IQTemplateAdapter templateAdapter = new TemplateAdapter();
    private IQHWCodecQuery hwCodecQuery = new HWCodecQuery();
    private EngineLogListener logListener;


    private static volatile QEngineHolder instance = null;

    private QEngineHolder()
    {

    }

    static QEngineHolder getInstance()
    {
        if (instance == null)
        {
            synchronized (QEngineHolder.class)
            {
                if (instance == null)
                {
                    instance = new QEngineHolder();
                }
            }
        }
        return instance;
    }

    /**
     * Returns 0 on success or when an engine already exists, 1 when construction or create()
     * throws, and 3 when create() returns nonzero; for example, create() returning 5 gives 3, so
     * getEngine destroys the engine and returns null.
     */
    private int createEngine()
    {
        if (engine != null)
        {
            return 0;
        }
        int result;
        try
        {
            // Assigned before create() so a failed create leaves a non-null engine that
            // destroyEngine can release.
            engine = new QEngine();
            result = engine.create("assets_android://engine/ini/license.txt");
        }
        catch (Throwable e)
        {
            return 1;
        }
        if (result != 0)
        {
            return 3;
        }

        //拦截引擎的logcat
        try
        {
            // Monitor setup has its own try: any failure is logged and engine configuration
            // continues without log interception.
            QMonitor mMoitor = QMonitor.createInstance();
            int iSetPropLog = mMoitor.setProp(1, 4);
            mMoitor.setProp(3, Boolean.TRUE);
            mMoitor.setProp(4, -4611686018426863617L);
            // Only logs the setProp return code; a nonzero value does not stop setup.
            LogUtils.e("EngineLog", "iSetPropLog:" + iSetPropLog);

            // Both callbacks write to the log and forward to logListener when one is set; traceLog
            // forwards the message without its log prefix.
            int iSetPropRes = mMoitor.setProp(2, new IQMonitorListener()
            {
                @Override
                public void printLog(String msg)
                {
                    LogUtils.e("EngineLog", msg);
                    if (logListener != null)
                    {
                        logListener.onLog(msg);
                    }
                }

                @Override
                public void traceLog(String msg)
                {
                    LogUtils.e("EngineLog", "traceLog:" + msg);
                    if (logListener != null)
                    {
                        logListener.onLog(msg);
                    }
                }
            });
            LogUtils.e("EngineLog", "setExternalRes:" + iSetPropRes);
        }
        catch (Throwable e)
        {
            LogUtils.e("RouterEngineMetaInfo", "Exception" + e);
        }
        engine.setProperty(7, Boolean.FALSE);
        engine.setProperty(6, 100);
        engine.setProperty(2, 2);
        engine.setProperty(3, 4);
        engine.setProperty(4, 2);
        engine.setProperty(5, 65537);

        // getCacheDir calls checkInit, so this throws QENoInitException if EngineManager has not
        // been initialized.
        String localCache = EngineManager.getInstance().getCacheDir();
        engine.setProperty(1, localCache);
        // The 4096 by 2160 point is passed as the limit the code calls max.
        QPoint max = new QPoint(4096, 2160);
        engine.setProperty(9, max);
        engine.setProperty(19, 30000);
        engine.setProperty(25, templateAdapter);
        engine.setProperty(31, hwCodecQuery);
        // Key 28 is set only when a modifier was configured; otherwise the engine keeps its own
        // default.
        IQFilePathModifier iFilePathModifier = EngineManager.getInstance().getFilePathModifier();
        if (iFilePathModifier != null)
        {
            engine.setProperty(28, iFilePathModifier);
        }
        engine.setProperty(20, 0);

        engine.setProperty(30, TemplateAdapter.engineExtension);

        // Both file paths are the assets root plus a relative path under engine/ini.
        String waveObserver = EnginePaths.getAssetsRoot() + "engine/ini/videox_default_corrupt_image.png";
        engine.setProperty(35, waveObserver);

        String hwcodecCapPath = EnginePaths.getAssetsRoot() + "engine/ini/hw_codec_cap.xml";
        engine.setProperty(38, hwcodecCapPath);

        return 0;
    }

    /**
     * Errors are swallowed. engine is cleared even if destory throws.
     */
    private void destroyEngine()
    {
        try
        {
            if (engine != null)
            {
                try
                {
                    engine.destory();
                }
                finally
                {
                    engine = null;
                }
            }
        }
        catch (Throwable e)
        {

        }
    }

    /**
     * Applies only to an existing engine; called before the first getEngine, the transformer is
     * neither applied nor kept.
     */
    void setTextTransformer(IQTextTransformer textTransformer)
    {
        if (engine != null)
        {
            engine.setProperty(34, textTransformer);
        }
    }

    void setLogListener(EngineLogListener logListener)
    {
        this.logListener = logListener;
    }

    /**
     * synchronized so concurrent first calls create only one engine.
     */
    synchronized QEngine getEngine()
    {
        if (engine == null)
        {
            int createResult = createEngine();
            if (createResult != 0)
            {
                destroyEngine();
                return null;
            }
        }
        return engine;
    }

}
