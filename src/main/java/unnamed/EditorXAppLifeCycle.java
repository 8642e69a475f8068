/*
 * Runs the editor module's start-up. onCreate stamps a version number, hands two independent jobs
 * to the RxJava io scheduler, and registers an app-config observer on the calling thread. One job
 * opens the template database. The other builds the engine configuration, starts the engine and
 * project store, installs the path, log and template-group callbacks, and starts the editor
 * services. Each job raises its own volatile flag and then checks both, so
 * EditorXRouter.sApplicationWorkDone is set only after both jobs have finished, whichever ends
 * last.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.selvanex.teldedex.common.model.AppStateModel;
import com.selvanex.teldedex.router.BizServiceManager;
import com.selvanex.teldedex.router.app.IAppService;
import com.selvanex.teldedex.router.app.config.AppConfigObserver;
import com.selvanex.teldedex.router.editor.IEditorService;
import com.selvanex.teldedex.router.editorx.EditorXRouter;
import com.selvanex.teldedex.router.lifecycle.BaseApplicationLifeCycle;
import com.selvanex.teldedex.template.manager.TemplateInfoManager;
import com.selvanex.teldedex.templatex.MediaListAdapter;
import com.selvanex.teldedex.templatex.TemplateManager;
import com.selvanex.teldedex.templatex.listener.TemplateGroupListener;
import com.selvanex.mobile.component.template.model.XytExtraInfo;
import com.selvanex.mobile.component.template.model.XytInfo;
import com.selvanex.mobile.engine.EngineConfig;
import com.selvanex.mobile.engine.EngineFacade;
import com.selvanex.mobile.engine.project.ProjectDao;
import com.selvanex.mobile.platform.template.api.model.SpecificTemplateGroupResponse;
import com.selvanex.mobile.platform.template.api.model.TemplateGroupListResponse;

import java.util.HashMap;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class EditorXAppLifeCycle extends BaseApplicationLifeCycle {
    /**
     * Set by the engine/service job and read by the template job; volatile so that each background
     * thread sees the other's write.
     */
    private volatile boolean serviceReady = false;
    /**
     * Set by the template-database job and paired with serviceReady to decide when all start-up
     * work is done.
     */
    private volatile boolean templateReady = false;

    @Override
    public void onCreate() {
        super.onCreate();
        MiscActionSender.version = 327690;
        // First job: template database init, with no dependency on the engine job, so the two can
        // run in parallel on io threads.
        Schedulers.io().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                com.selvanex.teldedex.templatex.db.TemplateDataManager.getInstance().init(AppContextProvider.getInstance());
                // Each job writes its own flag before reading the other's. Because both flags are
                // volatile, at least one of the two jobs sees both true, so the done flag cannot
                // be missed; if both see true, it is only set twice.
                EditorXAppLifeCycle.this.templateReady = true;
                if (EditorXAppLifeCycle.this.templateReady && EditorXAppLifeCycle.this.serviceReady) {
                    EditorXRouter.sApplicationWorkDone = true;
                    DebugLogger.info("EditorX ApplicationWorkDone");
                }
            }
        });
        // Second job: engine and editor-service setup, whose steps run in sequence on one io
        // thread.
        Schedulers.io().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                // Lets the engine resolve template ids, paths and external files; every lookup
                // tries XytManager first and falls back to TemplateInfoManager.
                com.selvanex.mobile.engine.listener.IEditTemplateListener templateListener = new com.selvanex.mobile.engine.listener.IEditTemplateListener() {
                    @Override
                    public String getTemplatePath(Long templateId) {
                        XytInfo xytInfo = com.selvanex.mobile.component.template.XytManager.getXytInfo(templateId.longValue());
                        // A missing XytInfo and an empty filePath are treated alike; both fall
                        // through to the TemplateInfoManager lookup.
                        String resolvedPath = xytInfo != null ? xytInfo.filePath : null;
                        if (TextUtils.isEmpty(resolvedPath)) {
                            resolvedPath = TemplateInfoManager.getInstance().getTemplatePath(templateId.longValue());
                            Log.e("IEditTemplateListener", "TemplateMgr id=" + templateId + ",ttid=" + com.selvanex.mobile.component.template.XytManager.ttidLongToHex(templateId.longValue()) + ",getTemplatePath =" + resolvedPath);
                        }
                        // If the path is still empty after the fallback, it is logged and returned
                        // as is, so the engine can receive null or an empty string.
                        if (TextUtils.isEmpty(resolvedPath)) {
                            Log.e("IEditTemplateListener", "getTemplatePath id=" + templateId + ",ttid=" + com.selvanex.mobile.component.template.XytManager.ttidLongToHex(templateId.longValue()) + ",filePath is null");
                        }
                        return resolvedPath;
                    }

                    @Override
                    public String getTemplateExternalFile(long ttid, int subTemplateId, int fileId) {
                        String templateExternalFile;
                        XytExtraInfo extraInfo = com.selvanex.mobile.component.template.XytManager.getXytExtraInfo(ttid, subTemplateId, fileId);
                        if (extraInfo != null) {
                            templateExternalFile = extraInfo.filePath;
                        } else {
                            templateExternalFile = null;
                        }
                        // Same two-step lookup as getTemplatePath, keyed by template id,
                        // sub-template id and file id; the outcome is logged on every call, found
                        // or not.
                        if (TextUtils.isEmpty(templateExternalFile)) {
                            templateExternalFile = TemplateInfoManager.getInstance().getTemplateExternalFile(ttid, subTemplateId, fileId);
                        }
                        Log.e("IEditTemplateListener", "getTemplateExternalFile templateID=" + com.selvanex.mobile.component.template.XytManager.ttidLongToHex(ttid) + ",subTemplateID=" + subTemplateId + ",fileID=" + fileId + ",filePath=" + templateExternalFile);
                        return templateExternalFile;
                    }

                    @Override
                    public Long getTemplateID(String xytPath) {
                        XytInfo xytInfo = com.selvanex.mobile.component.template.XytManager.getXytInfoByPath(xytPath);
                        // Falls back to TemplateInfoManager only when XytManager knows no template
                        // at that path.
                        return xytInfo != null ? Long.valueOf(xytInfo.ttidLong) : Long.valueOf(TemplateInfoManager.getInstance().getTemplateID(xytPath));
                    }

                    public String getTitle(Context context, String str, String str2) {
                        // Only the context and the first string are forwarded; the resolver gets
                        // null in place of the second string.
                        return MediaTitleUtils.resolveTitle(context, str, null);
                    }
                };
                AppContextProvider appContext = AppContextProvider.getInstance();
                AppContextProvider.getInstance();
                String deviceId = DeviceInfo.getDeviceId();
                // Hardware encoding follows the SNS config's community-support switch, while
                // hardware decoding is always off.
                EngineConfig.Builder builder = new EngineConfig.Builder(deviceId).setTemplateManager(templateListener).setHwEncodeEnabled(AppStateModel.getInstance().getSnsConfig().isCommunitySupport()).setHwDecodeEnabled(false)
                        .setDefaultSubtitleTitle(AppContextProvider.getInstance().getString(R.string.viva_subtitle_default_title));
                // EngineFacade is initialised here, before ProjectDao, because the project store
                // is handed the engine from EngineFacade's resource manager.
                EngineFacade.init(appContext, builder.build());
                // Every project-database change is announced twice: as a local broadcast with
                // action "action_project_db_refresh" and as a ProjectRefreshEvent on the default
                // EventBus, so listeners of either kind refresh.
                ProjectDao.getInstance().init(AppContextProvider.getInstance(), EngineFacade.getResourceManager().getEngine(), new com.selvanex.mobile.engine.project.db.ProjectDBObserver() {
                    @Override
                    public void onChange() {
                        Log.d("QEProjectMgr", "ProjectDBObserver onChange");
                        Intent intent = new Intent("action_project_db_refresh");
                        LocalBroadcastManager.getInstance(BaseApplicationLifeCycle.getApplication()).sendBroadcast(intent);
                        EventBus.getDefault().post(new ProjectRefreshEvent());
                    }
                });
                // Each getter reads AppConfig4 at call time instead of keeping a copy, so later
                // changes to its paths are seen by PathConfig users.
                PathConfig.provider = new PathProvider() {
                    @Override
                    public String getMediaPath() {
                        return AppConfig4.getInstance().mediaPath;
                    }

                    @Override
                    public String getTemplatePath() {
                        return AppConfig4.getInstance().templatePath;
                    }

                    @Override
                    public String getProjectPath() {
                        return AppConfig4.getInstance().getProjectPath();
                    }

                    @Override
                    public String getExportPath() {
                        return AppConfig4.getInstance().getExportPath();
                    }

                    @Override
                    public String getCachePath() {
                        return AppConfig4.getInstance().getCachePath();
                    }

                    @Override
                    public String getTempPath() {
                        return AppConfig4.getInstance().getTempPath();
                    }

                    @Override
                    public String getAppRootPath() {
                        return AppConfig4.getInstance().appRootPath;
                    }
                };
                // Every engine feature log line reaches Logcat at debug level; the extra work
                // inside the switch check runs only when featureLogSwitch is 0.
                EngineFacade.setLogListener(new com.selvanex.mobile.engine.listener.ILogListener() {
                    @Override
                    public void onLog(String featureLog) {
                        if (ActivityConfig.AppConfigHolder.getInstance().config.featureLogSwitch == 0) {
                            HashMap map = new HashMap();
                            map.put("feature", featureLog);
                            if (!TextUtils.isEmpty(featureLog)) {
                                map.put("hash_code", Md5Util.md5(featureLog));
                            }
                            BaseApplicationLifeCycle.getApplication().getApplicationContext();
                        }
                        Log.d("EngineFeatureLog", featureLog);
                    }
                });
                // The country code is passed once at init, while the adapter returns current
                // values on each call.
                // the built-in templates (assets/template) are installed with the module
                TemplateManager.init(AppStateModel.getInstance().getCountryCode(), BuiltInTemplates.copy(AppContextProvider.getInstance()), AppContextProvider.getInstance(), new MediaListAdapter() {
                    @Override
                    public String getCountryCode() {
                        return AppStateModel.getInstance().getCountryCode();
                    }

                    @Override
                    public String getLanguage() {
                        return ClickThrottle.getLanguage();
                    }
                });
                // Template and group lock state is refreshed each time the template server answers
                // a group request.
                TemplateManager.setTemplateGroupListener(new TemplateGroupListener() {
                    @Override
                    public void onSpecificGroupResponse(SpecificTemplateGroupResponse specificTemplateGroupResponse) {
                        TemplateLockIcons.refreshLock(specificTemplateGroupResponse);
                    }

                    @Override
                    public void onGroupListResponse(TemplateGroupListResponse templateGroupListResponse) {
                        TemplateLockIcons.refreshGroupLock(templateGroupListResponse);
                    }
                });
                // Editor services start only when the router has an IEditorService registered;
                // without one this step is skipped, but serviceReady is still set.
                IEditorService editorService = BizServiceManager.getService(IEditorService.class);
                if (editorService != null) {
                    editorService.startAllInitService();
                }
                // Same write-then-check pairing as the template job above.
                EditorXAppLifeCycle.this.serviceReady = true;
                if (EditorXAppLifeCycle.this.templateReady && EditorXAppLifeCycle.this.serviceReady) {
                    EditorXRouter.sApplicationWorkDone = true;
                    DebugLogger.info("EditorX ApplicationWorkDone");
                }
            }
        });
        // Registered synchronously in onCreate, so it can be in place before either background job
        // finishes.
        IAppService iAppService = BizServiceManager.getService(IAppService.class);
        if (iAppService != null) {
            iAppService.registerAppConfigObserver(new AppConfigObserver() {
                @Override
                public void onChange(int configType, String configJson) {
                    super.onChange(configType, configJson);
                    // Null or empty config JSON is ignored and nothing is scheduled.
                    if (TextUtils.isEmpty(configJson)) {
                        return;
                    }
                    // Applying the config runs on an io thread, not on the thread that delivers
                    // the change.
                    Schedulers.io().scheduleDirect(new ConfigUpdateTask(ConfigHandler.getInstance(), configJson));
                    DebugLogger.info("8 Type = " + configType + ",AppConfig = " + configJson);
                }
            });
        }
    }
}
