package com.selvanex.teldedex.editor.impl;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.selvanex.teldedex.datacenter.DownloadService;
import com.selvanex.teldedex.editor.service.ProjectScanService;
import com.selvanex.teldedex.router.lifecycle.BaseMainActivityLifeCycle;
import com.selvanex.teldedex.template.data.TemplateData;
import com.selvanex.teldedex.templatex.TemplateManager;
import com.selvanex.mobile.engine.settings.EngineSettings;
import com.selvanex.mobile.engine.util.hardware.EngineFeatureSupport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppConfig;
import unnamed.AppContextProvider;
import unnamed.BitmapModelLoaderFactory;
import unnamed.ClipThumbParams;
import unnamed.CompositeDisposable2;
import unnamed.ConfigUpdateTask;
import unnamed.ConfigUpgradeFlatMapper;
import unnamed.ConfigUpgradeMapper;
import unnamed.ConfigUpgradeObserver;
import unnamed.Disposable2;
import unnamed.DownloadNotificationObserver;
import unnamed.DownloadServiceClient;
import unnamed.EffectThumbParams;
import unnamed.EventCenter;
import unnamed.FileUtils2;
import unnamed.HostActivity;
import unnamed.ImageLoader5;
import unnamed.IoScheduler;
import unnamed.IoTask;
import unnamed.Logger2;
import unnamed.MainThreadScheduler;
import unnamed.Observable3;
import unnamed.PrefsManager;
import unnamed.PreviewLoader;
import unnamed.PreviewTask;
import unnamed.ProjectItem;
import unnamed.ProjectLoadReceiver;
import unnamed.ProjectSource;
import unnamed.ProjectStore;
import unnamed.ProjectThemeUtils;
import unnamed.RemoteConfig;
import unnamed.TemplateIdUtils;
import unnamed.TemplateThemes;
import unnamed.ThemeMode;
import unnamed.ThumbModelLoaderFactory;
import unnamed.TmpFileCleanupThread;
import unnamed.UserBehaviorLog;
import unnamed.ol;

/**
 * Editor setup and teardown tied to the main activity: background tasks, config refresh, download
 * service, preview task and project stores.
 */
public class EditorMainActivityLifeCycleImpl extends BaseMainActivityLifeCycle {

    private CompositeDisposable2 taskHolder;
    private PreviewTask previewTask;

    @Override
    public void onCreate() {
        super.onCreate();
        Logger2.log("onCreate");
        taskHolder = new CompositeDisposable2();
        ProjectSource projectSource = ProjectSource.getInstance();
        if (projectSource != null) {
            projectSource.init(((HostActivity) getActivity()).getApplicationContext());
        }
        try {
            new TmpFileCleanupThread().start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The export-crash event is logged at most once. Once reported, the flag stops later
        // launches from logging it again.
        boolean exportCrashed = PrefsManager.getInstance().getInt("FLAG_EXP_RUN", 0) > 0 && !PrefsManager.getInstance().getBoolean("FLAG_IS_VIDEO_EXP_CRASH_REPORT", false);
        if (exportCrashed) {
            AppContextProvider.getInstance();
            UserBehaviorLog.logEvent("HD_Export_Crash");
            PrefsManager.getInstance().putBoolean("FLAG_IS_VIDEO_EXP_CRASH_REPORT", true);
        }
        TemplateData.prepare();
        AppContextProvider.getInstance();
        long lastUpgradeTime = TemplateIdUtils.parseLong(PrefsManager.getInstance().getString("flag_config_upgrade_time", "0"));
        // Config upgrade runs at most once per 24 h (86 400 000 ms). The default "0" always
        // passes, and abs() also lets it run after the clock moves backwards.
        if (Math.abs(System.currentTimeMillis() - lastUpgradeTime) >= 86400000L) {
            // Mapping happens on the IO scheduler, and the result is delivered back on the main
            // thread.
            Observable3.just(Boolean.TRUE).subscribeOn(MainThreadScheduler.get()).observeOn(IoScheduler.get()).map(new ConfigUpgradeMapper())
            .flatMap(new ConfigUpgradeFlatMapper()).observeOn(MainThreadScheduler.get()).subscribe(new ConfigUpgradeObserver());
        }
        // Full-project export is enabled only when the remote type equals 1.
        EngineSettings.exportFullPrj = ((RemoteConfig.Holder) null).get().config.exportFullPrjType == 1;
        Activity hostActivity = getActivity();
        // The publish request is one-shot. The pref is removed after handling, even when the JSON
        // fails to parse.
        String publishInfo = PrefsManager.getInstance().getString("pref_key_show_publish_page_after_restart", null);
        if (!TextUtils.isEmpty(publishInfo)) {
            try {
                String projectUrl = new JSONObject(publishInfo).optString("projectUrl");
                if (!TextUtils.isEmpty(projectUrl)) {
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction("prj_load_callback_action");
                    // The receiver is registered before the scan starts, so the scan's callback
                    // broadcast cannot arrive unheard.
                    ol.a(hostActivity.getApplicationContext()).a(new ProjectLoadReceiver(projectUrl, hostActivity), intentFilter);
                    ProjectScanService.startForProject(hostActivity.getApplicationContext(), projectUrl);
                }
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
            PrefsManager.getInstance().remove("pref_key_show_publish_page_after_restart");
        }
        IoScheduler.get().scheduleDirect(new IoTask());

        ImageLoader5.with(AppContextProvider.getInstance()).getRegistry().register(EffectThumbParams.class, Bitmap.class, new ThumbModelLoaderFactory());
        ImageLoader5.with(AppContextProvider.getInstance()).getRegistry().register(ClipThumbParams.class, Bitmap.class, new BitmapModelLoaderFactory());
        ProjectScanService.start(AppContextProvider.getInstance());

        AppContextProvider appContext = AppContextProvider.getInstance();
        new ConfigUpdateTask(appContext).execute(new Void[0]);
        IoScheduler.get().scheduleDirect(new Runnable() {
            @Override
            public final void run() {
                AppContextProvider.getInstance();
                HashMap hashMap = new HashMap();
                hashMap.put("result", EngineFeatureSupport.isHdSupported().booleanValue() ? "yes" : "no");
                boolean hdTestBed = EngineFeatureSupport.isHdTestBed();
                // "type" reports the test bed exclusively, while "typeComb" appends it as a
                // suffix. A 1080p test-bed device gives "HDTestBed" and "1080P_HDTestBed".
                String type = hdTestBed ? "HDTestBed" : EngineFeatureSupport.is1080pSupported() ? "1080P" : EngineFeatureSupport.isHdSupported().booleanValue() ? "720P" : "normal";
                String typeComb = "normal";
                if (EngineFeatureSupport.is1080pSupported()) {
                    typeComb = "1080P";
                } else if (EngineFeatureSupport.isHdSupported().booleanValue()) {
                    typeComb = "720P";
                }
                if (EngineFeatureSupport.isHdTestBed().booleanValue()) {
                    typeComb = typeComb + "_HDTestBed";
                }
                hashMap.put("type", type);
                hashMap.put("typeComb", typeComb);
            }
        });
        Disposable2 pushFolderTask = IoScheduler.get().scheduleDirect(new Runnable() {
            @Override
            public final void run() {
                EditorMainActivityLifeCycleImpl.createTemplatePushFolder();
            }
        });
        Disposable2 projectCheckTask = IoScheduler.get().scheduleDirect(new Runnable() {
            @Override
            public final void run() {
                EditorMainActivityLifeCycleImpl.checkThemeProjects(EditorMainActivityLifeCycleImpl.this.getActivity());
            }
        });
        // Only these two tasks are held, so only they are disposed in onDestroy. The other
        // scheduled tasks run to completion.
        taskHolder.add(pushFolderTask);
        taskHolder.add(projectCheckTask);

        EventCenter eventCenter = EventCenter.getInstance();
        AppContextProvider downloadContext = AppContextProvider.getInstance();
        // The download client is created and bound only once per EventCenter instance.
        if (eventCenter.downloader == null) {
            eventCenter.downloader = new DownloadServiceClient();
            eventCenter.downloader.bind(downloadContext, DownloadService.class);
        }
        EventCenter notificationCenter = EventCenter.getInstance();
        if (DownloadNotificationObserver.instance == null) {
            DownloadNotificationObserver.instance = new DownloadNotificationObserver();
        }
        // The shared observer instance is registered under key 1 on every onCreate.
        notificationCenter.register(1, DownloadNotificationObserver.instance);

        TemplateManager.setup();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (((RemoteConfig.Holder) null).get().config.previewTaskSwitch == 1) {
            // The task is created once and restarted on each resume while the switch equals 1. It
            // is stopped in onDestroy.
            if (previewTask == null) {
                previewTask = new PreviewTask(((HostActivity) getActivity()).getApplicationContext(), TemplateThemes.themes);
            }
            previewTask.start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (taskHolder != null) {
            taskHolder.dispose();
        }
        // A running preview load is cancelled, and the static reference is cleared in either case.
        if (PreviewLoader.task != null && !PreviewLoader.task.isDone()) {
            PreviewLoader.task.cancel(true);
        }
        PreviewLoader.task = null;
        ProjectSource.getInstance().release();
        ProjectStore.getInstance().release();
        if (previewTask != null) {
            previewTask.stop();
        }
    }

    static void createTemplatePushFolder() {
        // The path is joined without a separator, so rootDir must already end with one.
        FileUtils2.createFolder(AppConfig.getInstance().rootDir + "Templates/push");
    }

    // Refreshes theme projects whose theme cannot be resolved
    static void checkThemeProjects(Context context) {
        ProjectStore projectStore = ProjectStore.getInstance();
        // The store is initialised here if needed, because this runs on an IO thread and may run
        // before anything else has initialised it.
        if (!projectStore.initialized) {
            projectStore.init();
        }
        List list = projectStore.getProjectList();
        if (list != null && list.size() > 0) {
            // Iterating over a copy lets refreshProject change the store's list without breaking
            // the loop.
            for (ProjectItem item : new ArrayList<ProjectItem>(list)) {
                if (item.mProjectDataItem != null && ThemeMode.isSlideShow(item.mProjectDataItem.prjThemeType)
                        && ProjectThemeUtils.findTheme(context, item.mProjectDataItem.strPrjURL) == null) {
                    ProjectStore.getInstance().refreshProject(context, item.mProjectDataItem.strPrjURL, 3);
                }
            }
        }
    }
}
