/*
 * Creates or loads the editing project when the editor views are built, then connects it to the
 * board and player modules. onCreateViews releases any earlier project, reads the intent info from
 * the GB_MODEL module and either creates a new project or loads one by path, with a path remapper
 * in kit mode. projectCallback binds the player and sets up speed info. For a new project it then
 * inserts gallery or template clips; an existing project is marked ready at once. Tasks given to
 * onTaskAdded wait in readyCallbacks until projectReady is set, either on loading an existing
 * project or on the first clip operation seen by clipCallback. cleanupViews sets viewsCleaned so
 * that a project arriving late is released, and it releases the current project.
 */
package com.selvanex.teldedex.editorx.controller;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.selvanex.teldedex.editorx.controller.base.BaseEditorController;
import com.selvanex.teldedex.router.PassThoughUrlGenerator;
import com.selvanex.teldedex.router.editor.EditorIntentInfo;
import com.selvanex.teldedex.router.editor.gallery.GalleryIntentInfo;
import com.selvanex.teldedex.router.editor.studio.BoardType;
import com.selvanex.teldedex.template.manager.TemplateInfoManager;
import com.selvanex.mobile.component.template.XytManager;
import com.selvanex.mobile.engine.config.EngineConfig;
import com.selvanex.mobile.engine.utils.FileUtils;
import com.selvanex.mobile.engine.utils.MediaFileUtils;
import com.selvanex.mobile.engine.work.ClipModifyResult;
import com.selvanex.mobile.engine.work.operate.BaseOperate;
import com.selvanex.mobile.engine.model.ClipModelV2;
import com.selvanex.mobile.engine.model.TrimedClipItemDataModel;
import com.selvanex.mobile.engine.project.ProjectDao;
import com.selvanex.mobile.engine.project.ProjectHandle;
import com.selvanex.mobile.engine.project.EngineResult;
import com.selvanex.mobile.engine.project.ProjectLoadCallback;
import com.selvanex.mobile.engine.project.observer.ProjectStateListener;
import com.selvanex.mobile.engine.project.listener.PlayerErrorListener;
import com.selvanex.mobile.engine.project.listener.SizeChangeListener;

import teldedex.engine.base.IQFilePathModifier;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import unnamed.AppContextProvider;
import unnamed.BoardPanel;
import unnamed.ClipInsertOperation;
import unnamed.ClipModelHelper;
import unnamed.CrashReporter;
import unnamed.DevBehaviorLog;
import unnamed.EditorBehaviorLog;
import unnamed.EditorBoardManager;
import unnamed.EditorIntentProvider;
import unnamed.EffectRefreshOperation;
import unnamed.EffectStatsRecorder;
import unnamed.EyefulPurchaseCheck;
import unnamed.InsertClipOperate;
import unnamed.KitClipHelper;
import unnamed.KitTask;
import unnamed.LoadingOverlay;
import unnamed.ModuleId;
import unnamed.ModuleRegistry;
import unnamed.MmkvPrefs;
import unnamed.EditorPlayerModule;
import unnamed.PriorityObservable;
import unnamed.ReportInfoProvider;
import unnamed.SpeedInfoHolder;
import unnamed.SpeedInfoSource;
import unnamed.TaskListener;
import unnamed.ProjectCreateTrackingParams;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;

public class EngineController extends BaseEditorController<BoardPanel, TaskListener> implements TaskListener {
    /**
     * Null until a load succeeds. onCreateViews releases and clears a previous handle before
     * requesting a new one.
     */
    public ProjectHandle project;
    /**
     * Starts as the constructor's URL and, when non-empty, overrides the intent's prj_url in
     * onCreateViews. After a successful load it holds the project id, so a later onCreateViews
     * reloads that same project instead of creating a new one.
     */
    public String projectPath;
    /**
     * Disposable of the sampled error-report request started in clipCallback; cleanupViews
     * disposes it if it is still running.
     */
    Disposable loadSubscription;
    public EditorIntentInfo intentInfo;
    private SizeChangeListener sizeListener;
    /**
     * Tasks registered through onTaskAdded. Each runs with the project when projectReady becomes
     * true, and runs through execute() without a project when an old project is released in
     * onCreateViews.
     */
    private PriorityObservable<KitTask> readyCallbacks = new PriorityObservable<>();
    private PriorityObservable<KitTask> pendingCallbacks = new PriorityObservable<>();
    /**
     * Gates onTaskAdded: while false, tasks are only queued. Set by onLoadSuccess for existing
     * projects or by clipCallback for new ones, and cleared on failure or reload.
     */
    private boolean projectReady;
    /**
     * Set after the create or load request is issued and cleared in either callback. It only
     * decides whether cleanupViews logs an exit during loading.
     */
    private volatile boolean loading = false;
    /**
     * Set in cleanupViews and cleared in onCreateViews. A project delivered while it is set is
     * released at once.
     */
    private volatile boolean viewsCleaned = false;
    /**
     * Empty means a new project is created; otherwise it is the path to load. The callbacks use
     * the same test to pick the new-project or existing-project branch and log.
     */
    private String projectUrl;
    public LoadingOverlay engineHelper;

    /**
     * The URL passed here is kept in projectPath, and the controller itself is set as
     * controllerView.
     */
    public EngineController(Context context, ModuleId id, BoardPanel widget, String projectUrl) {
        super(context, id, widget);
        this.projectPath = projectUrl;
        this.controllerView = this;
    }

    private ProjectLoadCallback projectCallback = new ProjectLoadCallback() {

        // When views were already cleaned the handle is released and nothing else happens.
        // Otherwise, with a host present, it stores the handle, turns on auto-save and takes the
        // project id as projectPath. Without a BoardController it reports a crash and stops,
        // leaving the project stored but never ready.
        @Override
        public void onLoadSuccess(ProjectHandle projectHandle) {
            String mediaType;
            Log.d("EngineController", "------ProjectReady------");
            if (EngineController.this.viewsCleaned) {
                EngineController.this.loading = false;
                projectHandle.release();
                return;
            }
            if (EngineController.this.getHost() != null) {
                EngineController.this.getHost();
                EngineController.this.loading = false;
                EngineController.this.project = projectHandle;
                // every edit is written to the project file (the draft the studio lists)
                projectHandle.setAutoSave(true);
                EngineController engineController = EngineController.this;
                engineController.projectPath = engineController.project.getProjectId();
                final BoardController boardController = ModuleRegistry.get(ModuleId.BOARD, BoardController.class);
                if (boardController == null) {
                    Log.d("EditorXDevBehaviour", "Dev_BoardController_Null_Error-->message=BoardController null");
                    Map<String, String> params = new HashMap<>();
                    params.put("message", "BoardController null");
                    AppContextProvider.getInstance();
                    CrashReporter.report(new Throwable("Dev_BoardController_Null_Error-> message = " + "BoardController null"));
                    return;
                }
                boardController.setProject(projectHandle);
                EditorPlayerModule playerController3 = ModuleRegistry.get(ModuleId.PLAYER, EditorPlayerModule.class);
                // Every player error is logged and sent to the crash reporter with its code and
                // message.
                EngineController.this.project.getPlayerApi().setErrorListener(new PlayerErrorListener() {

                    @Override
                    public void onEvent(int code, String message) {
                        Log.d("EditorXDevBehaviour", "Dev_Player_Error-->code=" + code + ",message=" + message);
                        Map<String, String> params = new HashMap<>();
                        params.put("code", String.valueOf(code));
                        params.put("message", message);
                        AppContextProvider.getInstance();
                        CrashReporter.report(new Throwable("Dev_Player_Error->" + code + "," + message));
                    }
                });
                // The listener is created once and reused on later loads. On the first display
                // rect with non-zero width and height it switches the board to CLIP and
                // unregisters itself, so the switch happens once per registration.
                if (EngineController.this.sizeListener == null) {
                    EngineController.this.sizeListener = new SizeChangeListener() {

                        @Override
                        public void onSizeChanged(Rect rect) {
                            if (rect.width() != 0 && rect.height() != 0 && boardController != null) {
                                Log.d("EngineController", "onSizeChanged() called with: resultRect = [" + rect + "]");
                                EditorBoardManager editorBoardManager = ModuleRegistry.get(ModuleId.BOARD, BoardController.class).boardTypeManager;
                                if (editorBoardManager != null) {
                                    editorBoardManager.switchBoard(BoardType.CLIP, BoardType.UNKNOWN, "add_water_mark");
                                }
                                EngineController.this.project.getPlayerApi().getDisplayObserver().unregister(EngineController.this.sizeListener);
                            }
                        }
                    };
                }
                EngineController.this.project.getPlayerApi().getDisplayObserver().register(EngineController.this.sizeListener);
                if (playerController3 != null) {
                    EngineController.this.project.getPlayerApi().bindPlayer(playerController3.getEngineProject(), 0);
                }
                BoardController boardController2 = ModuleRegistry.get(ModuleId.BOARD, BoardController.class);
                // An existing snapshotHelper is reused; otherwise a new SpeedInfoHolder is made.
                // Writing it back below lets the next load reuse the same object.
                SpeedInfoSource speedInfoSource = boardController2.snapshotHelper;
                if (speedInfoSource == null) {
                    speedInfoSource = new SpeedInfoHolder();
                }
                EditorIntentInfo editorIntentInfo2 = PassThoughUrlGenerator.getInfoFromIntent(EngineController.this.getHost().getActivity().getIntent(), EditorIntentInfo.class);
                if (editorIntentInfo2 != null) {
                    // The enabled flag changes only when the intent carries EditorIntentInfo.
                    // Otherwise the previous or default value stays.
                    speedInfoSource.setEnabled(editorIntentInfo2.kitMode);
                }
                // Speed info is rebuilt from the timeline's current clips and the intent info,
                // which is null when the intent carries none.
                speedInfoSource.setSpeedInfo(KitClipHelper.createSpeedInfo(EngineController.this.project.getTimeline().getClipList(), EngineController.this.getHost().getActivity().getBaseContext(), editorIntentInfo2));
                boardController2.snapshotHelper = speedInfoSource;
                // New-project branch. projectReady stays false here and is set by clipCallback
                // once the first clip operation arrives.
                if (TextUtils.isEmpty(EngineController.this.projectUrl)) {
                    if (EngineController.this.intentInfo.todoCode == -55555) {
                        EngineController.this.project.addStateListener(EngineController.this.clipCallback);
                        long ttid = XytManager.ttidHexStrToLong(EngineController.this.intentInfo.templateId);
                        // The template's media goes in as the first clip of the new project.
                        EngineController.this.project.setEventListener(new InsertClipOperate(0, 0, TemplateInfoManager.getInstance().getTemplatePath(ttid)));
                    } else {
                        AppContextProvider.getInstance();
                        // The tracking params are saved under the project id as JSON so that a
                        // later load of this project can restore them in the other branch.
                        String[] buildProjectInfo = ProjectCreateTrackingParams.buildProjectInfo();
                        MmkvPrefs.putString2(projectHandle.getProjectId(), new Gson().toJson(buildProjectInfo));
                        EngineController.this.project.addStateListener(EngineController.this.clipCallback);
                        // false means the picked gallery clips are inserted as new clips rather
                        // than synced into existing ones.
                        EngineController.this.initClipFromGallery(false, speedInfoSource);
                        DevBehaviorLog.logLoadEmpty(0, 0);
                    }
                } else {
                    // Restores the saved tracking params; arrays with fewer than three entries are
                    // ignored.
                    String savedInfo = MmkvPrefs.getString2(projectHandle.getProjectId(), null);
                    if (savedInfo != null) {
                        String[] savedParams = new Gson().fromJson(savedInfo, String[].class);
                        if (savedParams != null && savedParams.length > 2) {
                            ProjectCreateTrackingParams.setFunctionPositionProject(savedParams[0], savedParams[1], savedParams[2]);
                        }
                    }
                    // Gallery stats and the clip sync run only when the speed info source is
                    // enabled.
                    if (speedInfoSource.isEnabled()) {
                        GalleryIntentInfo galleryIntentInfo = PassThoughUrlGenerator.getInfoFromIntent(EngineController.this.getHost().getActivity().getIntent(), GalleryIntentInfo.class);
                        Serializable editorData = EngineController.this.getHost().getActivity().getIntent().getSerializableExtra("extra_editor_data");
                        if (galleryIntentInfo != null && editorData instanceof List) {
                            boolean hasVideo = false;
                            boolean hasPhoto = false;
                            int clipCount = 0;
                            // clipCount counts only items with a non-empty raw path, but every
                            // non-null item is classed as photo or video. Example: two videos and
                            // one photo, all with paths, give clipCount 3 and the type
                            // "video&photo".
                            for (TrimedClipItemDataModel trimedClipItemDataModel : (List<TrimedClipItemDataModel>) (List) editorData) {
                                if (trimedClipItemDataModel != null) {
                                    if (!TextUtils.isEmpty(trimedClipItemDataModel.mRawFilePath)) {
                                        clipCount++;
                                    }
                                    if (MediaFileUtils.IsImageFileType(MediaFileUtils.GetFileMediaType(trimedClipItemDataModel.mRawFilePath))) {
                                        hasPhoto = true;
                                    } else {
                                        hasVideo = true;
                                    }
                                }
                            }
                            if (hasPhoto && hasVideo) {
                                EffectStatsRecorder.recordGalleryAddClick2(EngineController.this.intentInfo.kitTtid, EngineController.this.intentInfo.kitTitle, clipCount, "video&photo");
                            } else {
                                String kitTtid = EngineController.this.intentInfo.kitTtid;
                                String kitTitle = EngineController.this.intentInfo.kitTitle;
                                if (hasPhoto) {
                                    mediaType = "photo";
                                } else {
                                    mediaType = "video";
                                }
                                EffectStatsRecorder.recordGalleryAddClick2(kitTtid, kitTitle, clipCount, mediaType);
                            }
                        }
                        // true makes initClipFromGallery sync the restored kit clips into the
                        // loaded timeline and refresh them, instead of inserting new clips.
                        EngineController.this.initClipFromGallery(true, speedInfoSource);
                    }
                    // An existing project is ready as soon as it loads, so the queued tasks run
                    // here with it.
                    EngineController.this.projectReady = true;
                    for (KitTask kitTask : EngineController.this.readyCallbacks.getTasks()) {
                        kitTask.executeWithProject(EngineController.this.project);
                    }
                    DevBehaviorLog.logLoadExist(0, 0);
                }
                String from = EngineController.this.intentInfo.from;
                // The project is reported as "MV" when its effect handle is in MV mode, otherwise
                // as "edit".
                String mode = projectHandle.getEffectHandle().isMvMode() ? "MV" : "edit";
                Log.d("EditorXBehaviour", "Preview_Enter-->from=" + from + ",mode=" + mode);
                HashMap hashMap = new HashMap();
                if (TextUtils.isEmpty(from)) {
                    from = "unknown";
                }
                if (TextUtils.isEmpty(mode)) {
                    mode = "unknown";
                }
                hashMap.put("from", from);
                hashMap.put("mode", mode);
                AppContextProvider.getInstance();
            }
        }

        // Clears both flags and logs the client and engine error codes on the new or existing
        // path, chosen like the success branch. It then finishes the host activity, so the editor
        // closes on any failed load.
        @Override
        public void onLoadFailed(EngineResult loadResult) {
            EngineController.this.projectReady = false;
            EngineController.this.loading = false;
            if (TextUtils.isEmpty(EngineController.this.projectUrl)) {
                DevBehaviorLog.logLoadEmpty(loadResult.clientErrorCode, loadResult.engineErrorCode);
            } else {
                DevBehaviorLog.logLoadExist(loadResult.clientErrorCode, loadResult.engineErrorCode);
            }
            if (EngineController.this.getHost() != null) {
                EngineController.this.getHost().getActivity().finish();
            }
        }
    };
    /**
     * Registered only for new projects, and it removes itself at the end of its first call, so it
     * handles exactly one clip modification per load.
     */
    private ProjectStateListener clipCallback = new ProjectStateListener() {

        @Override
        public void onClipModified(ClipModifyResult clipOperate) {
            // The first BaseOperate (the gallery clips' insert) marks the new project ready and runs every queued task with it.
            if (clipOperate instanceof BaseOperate && !EngineController.this.projectReady) {
                Log.d("EngineController", "ProjectReady after add");
                EngineController.this.projectReady = true;
                for (KitTask kitTask : EngineController.this.readyCallbacks.getTasks()) {
                    kitTask.executeWithProject(EngineController.this.project);
                }
            }
            // For an insert, any error message is logged and the inserted clips' sizes and lengths
            // are gathered.
            if (clipOperate instanceof ClipInsertOperation) {
                if (!TextUtils.isEmpty(((ClipInsertOperation) clipOperate).errorMsg)) {
                    final String errorMsg = ((ClipInsertOperation) clipOperate).errorMsg;
                    if (!TextUtils.isEmpty(errorMsg)) {
                        // Only one in ten errors is reported with extra info
                        if (new Random().nextInt(10) == 0) {
                            // The report info is loaded on an io thread and logged on the main
                            // thread; if it fails, the error is still logged with empty info.
                            Single.just(errorMsg).subscribeOn(Schedulers.io()).flatMap(new Function() {

                                @Override
                                public Object apply(Object obj) throws Exception {
                                    return ReportInfoProvider.Companion.getInstance().loadReportInfo();
                                }
                            }).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver() {

                                @Override
                                public void onSubscribe(Disposable disposable) {
                                    EngineController.this.loadSubscription = disposable;
                                }

                                @Override
                                public void onSuccess(Object obj) {
                                    String result = (String) obj;
                                    EditorBehaviorLog.logError("EngineController BaseObserver ClipOperateAdd ", errorMsg, result);
                                }

                                @Override
                                public void onError(Throwable th) {
                                    EditorBehaviorLog.logError("EngineController BaseObserver ClipOperateAdd ", errorMsg, "");
                                }
                            });
                        } else {
                            EditorBehaviorLog.logError("EngineController BaseObserver ClipOperateAdd ", errorMsg, "");
                        }
                    }
                }
                // Builds comma-joined lists, skipping clips without a source size. Example: clips
                // of 1920x1080 with length 5000 and 1280x720 with length 3000 give
                // "1920x1080,1280x720" and "5000,3000".
                List<ClipModelV2> list = ((ClipInsertOperation) clipOperate).clipList;
                if (list != null) {
                    StringBuilder resolutions = new StringBuilder();
                    StringBuilder durations = new StringBuilder();
                    int size = list.size();
                    for (int index = 0; index < size; index++) {
                        ClipModelV2 clipModelV2 = list.get(index);
                        if (!(clipModelV2 == null || clipModelV2.sourceSize == null)) {
                            if (index > 0) {
                                resolutions.append(",");
                                durations.append(",");
                            }
                            resolutions.append(clipModelV2.sourceSize.width);
                            resolutions.append("x");
                            resolutions.append(clipModelV2.sourceSize.height);
                            durations.append(clipModelV2.getSrcLength());
                        }
                    }
                    Map<String, String> params = new HashMap<>();
                    params.put("resolution", resolutions.toString());
                    params.put("duration", durations.toString());
                    params.put("from", "Gallery添加");
                    Log.d("EditorXBehaviour", "transitionEnter() called with: from = [" + "Gallery添加" + "]");
                }
            }
            EngineController.this.project.removeStateListener(EngineController.this.clipCallback);
        }
    };

    /**
     * Runs again on each view rebuild. An old project is released only after its tasks have been
     * told through execute() and projectReady has been reset, so tasks never run against a
     * released handle.
     */
    @Override
    public final void onCreateViews() {
        super.onCreateViews();
        this.viewsCleaned = false;
        if (this.project != null) {
            Log.d("EngineController", "------loadProject release old------");
            this.projectReady = false;
            for (KitTask kitTask : this.readyCallbacks.getTasks()) {
                kitTask.execute();
            }
            this.project.release();
            this.project = null;
        }
        // The intent info comes from the GB_MODEL module, and its prj_url is the default project
        // location.
        EditorIntentProvider editorIntentProvider = ModuleRegistry.get(ModuleId.GB_MODEL, EditorIntentProvider.class);
        this.projectUrl = (this.intentInfo = editorIntentProvider.getEditorIntentInfo()).prj_url;
        Log.d("EngineController", "------loadProject load-----from=" + editorIntentProvider.getEditorIntentInfo().from + ",url=" + this.projectUrl);
        if (!TextUtils.isEmpty(this.projectPath)) {
            this.projectUrl = this.projectPath;
        }
        // Empty URL creates a blank project. Otherwise the project is loaded, plainly or, in kit
        // mode, with file paths rewritten through the zip's file map.
        if (TextUtils.isEmpty(this.projectUrl)) {
            ProjectDao.getInstance().createProject(this.projectCallback);
        } else {
            final EditorIntentInfo editorIntentInfo2 = PassThoughUrlGenerator.getInfoFromIntent(this.getHost().getActivity().getIntent(), EditorIntentInfo.class);
            if (editorIntentInfo2 == null || !editorIntentInfo2.kitMode) {
                ProjectDao.getInstance().loadProject(this.projectUrl, this.projectCallback);
            } else {
                final Map<String, String> loadFileMap = KitClipHelper.loadFileMap(editorIntentInfo2.zip_url);
                ProjectDao.getInstance().loadProject(this.projectUrl, new IQFilePathModifier() {

                    // A path with no map entry is kept unchanged. A "zip:" value points inside
                    // zip_url, so "zip:a/b.mp4" becomes zip_url + "/a/b.mp4". "black" becomes the
                    // engine's black.png, and any other value keeps the original path.
                    @Override
                    public String ModifyPaht(String path) {
                        String mapped = (String) loadFileMap.get(path);
                        if (TextUtils.isEmpty(mapped)) {
                            return path;
                        }
                        if (mapped.startsWith("zip:")) {
                            return editorIntentInfo2.zip_url + "/" + mapped.replace("zip:", "");
                        } else if (mapped.equals("black")) {
                            return EngineConfig.getEngineRoot() + "engine/ini/black.png";
                        } else {
                            return path;
                        }
                    }
                }, this.projectCallback);
            }
        }
        this.loading = true;
    }

    @Override
    public final void cleanupViews() {
        // Leaving while a load is in progress is logged here; a project delivered later is
        // released on arrival.
        this.viewsCleaned = true;
        if (this.loading) {
            Log.d("EditorXDevBehaviour", "Dev_Preview_Exit_when_loading=");
            Map<String, String> params = new HashMap<>();
            AppContextProvider.getInstance();
        }
        ProjectHandle projectHandle = this.project;
        if (projectHandle != null) {
            // The error listener is removed before release so that no player errors are reported
            // for a handle being torn down.
            if (projectHandle.getPlayerApi() != null) {
                this.project.getPlayerApi().setErrorListener(null);
            }
            this.project.release();
        }
        // Disposing stops a sampled report still in flight from logging after the views are gone.
        Disposable subscription = this.loadSubscription;
        if (subscription != null && !subscription.isDisposed()) {
            this.loadSubscription.dispose();
        }
    }

    /**
     * The task is always queued. If the project is already ready it also runs at once, so a task
     * added before or after readiness is run with the project.
     */
    @Override
    public final void onTaskAdded(KitTask kitTask) {
        this.readyCallbacks.addTask(kitTask);
        if (this.projectReady) {
            kitTask.executeWithProject(this.project);
        }
    }

    /**
     * Removal only prevents later runs; a task that already ran is not undone.
     */
    @Override
    public final void onTaskRemoved(KitTask kitTask) {
        this.readyCallbacks.removeTask(kitTask);
    }

    // Adds the clips picked in the gallery to the project and stores the eyeful info beside it
    private void initClipFromGallery(boolean kitMode, SpeedInfoSource speedInfoSource) {
        // Without a host or an intent it logs a warning and returns without adding any clips.
        if (getHost() == null) {
            EditorBehaviorLog.logWarning("EngineController initClipFromGallery null 1 kit = " + kitMode);
            return;
        }
        getHost();
        Activity activity = getHost().getActivity();
        if (activity.getIntent() == null) {
            EditorBehaviorLog.logWarning("EngineController initClipFromGallery getIntent null 2 kit = " + kitMode);
            return;
        }
        GalleryIntentInfo galleryIntentInfo = PassThoughUrlGenerator.getInfoFromIntent(activity.getIntent(), GalleryIntentInfo.class);
        Serializable editorData = activity.getIntent().getSerializableExtra("extra_editor_data");
        if (galleryIntentInfo != null && editorData instanceof List) {
            List list = (List) editorData;
            BaseOperate operate;
            // In kit mode the intent's clips are restored with speed info, synced into the
            // timeline's clip list, and that list is refreshed. Otherwise all picked clips are
            // inserted at position 0 without a refresh.
            if (kitMode) {
                List<ClipModelV2> kitClips = ClipModelHelper.restoreClips(list, speedInfoSource);
                List<ClipModelV2> projectClips = this.project.getTimeline().getClipList();
                ClipModelHelper.syncClips(kitClips, projectClips, speedInfoSource);
                operate = new EffectRefreshOperation(projectClips);
            } else {
                ClipInsertOperation insertOperation = new ClipInsertOperation(0, ClipModelHelper.toClipModels(list, this.project), false, true, false);
                operate = insertOperation;
                insertOperation.needRefresh = false;
            }
            this.project.setEventListener(operate);
        } else {
            EditorBehaviorLog.logWarning("EngineController initClipFromGallery null 3");
        }
        // Eyeful data is saved even when gallery data is missing. It is written to eyeful_info.txt
        // in the project dir, but only for a non-empty list and when that directory can be
        // created.
        Serializable eyefulData = activity.getIntent().getSerializableExtra("extra_editor_eyeful_data");
        if (eyefulData instanceof List) {
            List eyefulList = (List) eyefulData;
            if (!eyefulList.isEmpty() && FileUtils.createMultilevelDirectory(this.project.getProjectDir())) {
                EyefulPurchaseCheck eyefulCheck = EyefulPurchaseCheck.INSTANCE;
                EyefulPurchaseCheck.savePurchaseInfo(eyefulList, this.project.getProjectDir() + File.separator + "eyeful_info.txt");
            }
        }
    }
}
