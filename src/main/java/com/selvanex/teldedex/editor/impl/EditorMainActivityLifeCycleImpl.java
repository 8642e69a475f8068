/*
 * Runs the editor's work at the main activity's create, resume and destroy steps. onCreate sets up
 * project data, template data, Glide thumbnail loaders, the download service binding and
 * notification observer. It also reports a prior export crash once and checks for a config and
 * codec capability upgrade at most daily. It starts background jobs, two of whose disposables are
 * kept in taskHolder. onResume starts a lazily created preview task when the config switch is 1.
 * onDestroy disposes the held jobs, cancels a pending PreviewLoader task and releases the shared
 * project and engine singletons.
 */
package com.selvanex.teldedex.editor.impl;

import androidx.fragment.app.FragmentActivity;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.selvanex.teldedex.datacenter.DownloadService;
import com.selvanex.teldedex.editor.service.ProjectScanService;
import com.selvanex.teldedex.router.lifecycle.BaseMainActivityLifeCycle;
import com.selvanex.teldedex.template.data.TemplatePurchaseHelper;
import com.selvanex.teldedex.templatex.TemplateType;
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
import unnamed.ActivityConfig;
import unnamed.CodecCapSaveObserver;
import unnamed.ConfigUpdateTask;
import unnamed.ConfigUpgradeFlatMapper;
import unnamed.EngineManager;
import unnamed.HwCodecCapReader;
import unnamed.DownloadNotificationObserver;
import unnamed.DownloadServiceClient;
import unnamed.EffectThumbParams;
import unnamed.EventCenter;
import unnamed.FilePathUtils;
import unnamed.DebugLogger;
import unnamed.PrefsManager;
import unnamed.PreviewLoader;
import unnamed.PreviewTask;
import unnamed.ProjectLoadReceiver;
import unnamed.ProjectSource;
import unnamed.ProjectThemeUtils;
import unnamed.TemplateIdUtils;
import unnamed.TemplateThemes;
import unnamed.ThemeMode;
import unnamed.ThumbModelLoaderFactory;
import unnamed.ThumbnailModelLoaderFactory;
import unnamed.ThumbnailParams;
import unnamed.TmpFileCleanupThread;
import unnamed.UserBehaviorLog;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import com.bumptech.glide.Glide;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class EditorMainActivityLifeCycleImpl extends BaseMainActivityLifeCycle {

    private CompositeDisposable taskHolder;
    private PreviewTask previewTask;

    @Override
    public void onCreate() {
        super.onCreate();
        DebugLogger.log("onCreate");
        // Created fresh on each onCreate; onDestroy disposes it, and its null check there covers a
        // destroy without a create.
        taskHolder = new CompositeDisposable();
        ProjectSource projectSource = ProjectSource.getInstance();
        if (projectSource != null) {
            projectSource.init(((FragmentActivity) getActivity()).getApplicationContext());
        }
        try {
            // A failure to start the cleanup thread is printed and otherwise ignored.
            new TmpFileCleanupThread().start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Fires when the stored FLAG_EXP_RUN count is positive and no report has yet been flagged;
        // setting the flag below ensures the event is logged only once.
        boolean exportCrashed = PrefsManager.getInstance().getInt("FLAG_EXP_RUN", 0) > 0 && !PrefsManager.getInstance().getBoolean("FLAG_IS_VIDEO_EXP_CRASH_REPORT", false);
        if (exportCrashed) {
            AppContextProvider.getInstance();
            UserBehaviorLog.logEvent("HD_Export_Crash");
            PrefsManager.getInstance().putBoolean("FLAG_IS_VIDEO_EXP_CRASH_REPORT", true);
        }
        TemplatePurchaseHelper.initTemplateData(getActivity().getApplicationContext());
        AppContextProvider.getInstance();
        // The default "0" makes a first run always count as due.
        long lastUpgradeTime = TemplateIdUtils.parseLong(PrefsManager.getInstance().getString("flag_config_upgrade_time", "0"));
        // 86400000 ms is 24 hours; abs also treats a clock moved backwards by a day or more as
        // due.
        if (Math.abs(System.currentTimeMillis() - lastUpgradeTime) >= 86400000L) {
            // Codec capabilities are read and the config upgrade flat-mapped on the io scheduler,
            // and the result is handed to CodecCapSaveObserver on the main thread; this
            // subscription is not added to taskHolder.
            Observable.just(Boolean.TRUE).subscribeOn(AndroidSchedulers.mainThread()).observeOn(Schedulers.io()).map(new HwCodecCapReader())
            .flatMap(new ConfigUpgradeFlatMapper()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CodecCapSaveObserver());
        }
        // Full-project export is on only when the configured type is exactly 1.
        EngineSettings.exportFullPrj = ActivityConfig.AppConfigHolder.get().config.exportFullPrjType == 1;
        Activity hostActivity = getActivity();
        String publishInfo = PrefsManager.getInstance().getString("pref_key_show_publish_page_after_restart", null);
        if (!TextUtils.isEmpty(publishInfo)) {
            try {
                String projectUrl = new JSONObject(publishInfo).optString("projectUrl");
                if (!TextUtils.isEmpty(projectUrl)) {
                    // The receiver is registered before the scan for the stored project is
                    // started.
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction("prj_load_callback_action");
                    LocalBroadcastManager.getInstance(hostActivity.getApplicationContext()).registerReceiver(new ProjectLoadReceiver(projectUrl, hostActivity), intentFilter);
                    ProjectScanService.startForProject(hostActivity.getApplicationContext(), projectUrl);
                }
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
            // The stored value is removed whether or not its JSON parsed, so it is acted on at
            // most once.
            PrefsManager.getInstance().remove("pref_key_show_publish_page_after_restart");
        }
        // append places these custom loaders after any already registered, letting Glide decode
        // the three model types into Bitmaps.
        Glide.get(AppContextProvider.getInstance()).getRegistry().append(EffectThumbParams.class, Bitmap.class, new ThumbModelLoaderFactory());
        Glide.get(AppContextProvider.getInstance()).getRegistry().append(ThumbnailParams.class, Bitmap.class, new ThumbnailModelLoaderFactory());
        Glide.get(AppContextProvider.getInstance()).getRegistry().append(unnamed.ClipThumbnailModel.class, Bitmap.class, new unnamed.ClipThumbnailModel.Factory());
        ProjectScanService.start(AppContextProvider.getInstance());

        AppContextProvider appContext = AppContextProvider.getInstance();
        new ConfigUpdateTask(appContext).execute(new Void[0]);
        Schedulers.io().scheduleDirect(new Runnable() {
            @Override
            public final void run() {
                AppContextProvider.getInstance();
                HashMap hashMap = new HashMap();
                // All three values depend only on EngineFeatureSupport; e.g. a device supporting
                // 1080p that is also an HD test bed yields type "HDTestBed" and typeComb
                // "1080P_HDTestBed".
                hashMap.put("result", EngineFeatureSupport.isHdSupported().booleanValue() ? "yes" : "no");
                boolean hdTestBed = EngineFeatureSupport.isHdTestBed();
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
        Disposable pushFolderTask = Schedulers.io().scheduleDirect(new Runnable() {
            @Override
            public final void run() {
                EditorMainActivityLifeCycleImpl.createTemplatePushFolder();
            }
        });
        Disposable projectCheckTask = Schedulers.io().scheduleDirect(new Runnable() {
            @Override
            public final void run() {
                EditorMainActivityLifeCycleImpl.checkThemeProjects(EditorMainActivityLifeCycleImpl.this.getActivity());
            }
        });
        // Keeping these disposables lets onDestroy cancel the two jobs if they are still pending.
        taskHolder.add(pushFolderTask);
        taskHolder.add(projectCheckTask);

        EventCenter eventCenter = EventCenter.getInstance();
        AppContextProvider downloadContext = AppContextProvider.getInstance();
        // The download service is bound only once per EventCenter instance; later creates reuse
        // that client.
        if (eventCenter.downloader == null) {
            eventCenter.downloader = new DownloadServiceClient();
            eventCenter.downloader.bind(downloadContext, DownloadService.class);
        }
        EventCenter notificationCenter = EventCenter.getInstance();
        // One shared observer instance is kept and registered for event 1 on every onCreate.
        if (DownloadNotificationObserver.instance == null) {
            DownloadNotificationObserver.instance = new DownloadNotificationObserver();
        }
        notificationCenter.register(1, DownloadNotificationObserver.instance);

        TemplateManager.setup();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The task is built once and reused, but start runs on every resume while the switch is 1.
        if (ActivityConfig.AppConfigHolder.get().config.previewTaskSwitch == 1) {
            if (previewTask == null) {
                previewTask = new PreviewTask(((FragmentActivity) getActivity()).getApplicationContext(), TemplateThemes.THEMES);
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
        // An unfinished loader task is cancelled with interruption, and the field is cleared
        // either way.
        if (PreviewLoader.task != null && !PreviewLoader.task.isDone()) {
            PreviewLoader.task.cancel(true);
        }
        PreviewLoader.task = null;
        ProjectSource.getInstance().release();
        EngineManager.getInstance().release();
        if (previewTask != null) {
            previewTask.stop();
        }
    }

    static void createTemplatePushFolder() {
        // Builds the push folder path by plain concatenation onto the configured root directory.
        FilePathUtils.createFolder(AppConfig.getInstance().rootDir + "Templates/push");
    }

    // Refreshes theme projects whose theme cannot be resolved
    static void checkThemeProjects(Context context) {
        EngineManager projectStore = EngineManager.getInstance();
        // The store is initialised before its items are read.
        projectStore.init();
        List list = projectStore.getItems();
        if (list != null && list.size() > 0) {
            // Iterates over a copy so that changes to the store's list during prepare do not
            // affect the loop.
            for (Object entry : new ArrayList<Object>(list)) {
                unnamed.ProjectData item = (unnamed.ProjectData) entry;
                // A project is prepared again only when it has data, its theme type is funny or
                // story, and its theme URL resolves to no theme.
                if (item.mProjectDataItem != null && ThemeMode.isFunnyOrStoryTheme(item.mProjectDataItem.prjThemeType)
                        && ProjectThemeUtils.findTheme(context, item.mProjectDataItem.strPrjURL) == null) {
                    EngineManager.getInstance().prepare(context, item.mProjectDataItem.strPrjURL, 3);
                }
            }
        }
    }
}
