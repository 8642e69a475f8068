/*
 * Drives a studio screen's draft list. It reloads project data on a background thread and hands
 * the list to the attached view, deletes drafts after a confirmation dialog, and loads a chosen
 * draft before routing to the camera, editor, slideshow or clip selection. Loading is
 * asynchronous: loadProject registers a ProjectLoadReceiver, asks the scan service to load, and on
 * success the receiver calls openDraft. The flags loading and projectLoading keep refreshes and
 * loads from overlapping. setContext must run before a refresh or delete, because it creates the
 * disposable container that detachView disposes along with the load receiver and dialog.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;

import com.selvanex.teldedex.editor.service.ProjectScanService;
import com.selvanex.teldedex.router.camera.CameraCodeMgr;
import com.selvanex.teldedex.router.camera.CameraIntentInfo;
import com.selvanex.teldedex.router.editor.EditorIntentInfo;
import com.selvanex.teldedex.router.editor.studio.StudioActionEvent;
import com.selvanex.teldedex.router.editorx.EditorXRouter;
import com.selvanex.teldedex.router.slide.SlideshowRouter;
import com.selvanex.teldedex.sdk.model.editor.DataItemProject;
import com.selvanex.teldedex.sdk.model.editor.ProjectItem;
import com.selvanex.mobile.engine.project.ProjectDbManager;
import com.selvanex.mobile.engine.project.db.entity.ProjectEntity;
import com.selvanex.mobile.engine.project.util.ProjectFileUtils;

import java.io.File;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class StudioPresenter extends MvpPresenter {
    /**
     * Receiver for the pending draft load; replaced on each loadProject call and unregistered in
     * detachView.
     */
    private ProjectLoadReceiver loadReceiver;
    /**
     * True while the scan-result receiver is registered with the local broadcast manager.
     */
    private boolean receiverRegistered = false;
    /**
     * Read only in detachView, to reach the local broadcast manager when unregistering the load
     * receiver.
     */
    private Context context;
    /**
     * Created in setContext; collects the refresh and delete subscriptions so detachView can
     * cancel them.
     */
    CompositeDisposable disposables;
    public DialogBuilder dialog;
    /**
     * True while refreshDraftList has a refresh in flight; blocks further refreshes and any
     * loadProject call.
     */
    boolean loading = false;
    /**
     * True from loadProject until openDraft runs or the load broadcast reports failure; blocks
     * refreshes and further draft clicks.
     */
    boolean projectLoading = false;

    /**
     * The cast means a listener that is not a ProjectListView throws ClassCastException here.
     */
    @Override
    public final void attachView(BaseListener listener) {
        super.attachView((ProjectListView) listener);
    }

    // Type 2 reopens the camera; types 6 and 10 open the editor or the slideshow.
    public static boolean launchByMode(Activity activity, int projectType, ProjectManager projectManager, String from) {
        // False only when the current project's camera code maps to a picture-in-picture mode
        // param; every other path asks for a new camera.
        boolean newCamera;
        int captureMode = 0;
        boolean launched = true;

        switch (projectType) {
            case 2:
                if (projectManager != null) {
                    projectManager.release();
                    DataItemProject currentProject = projectManager.getCurrentProject();
                    // With no project, or a camera code of 0, the camera opens new with capture
                    // mode left at 0.
                    if (currentProject == null || currentProject.iCameraCode == 0) {
                        newCamera = true;
                    } else {
                        int nCameraCodeParam = CameraCodeMgr.getCameraModeParam(currentProject.iCameraCode);
                        if (CameraCodeMgr.isCameraParamPIP(nCameraCodeParam)) {
                            newCamera = false;
                        } else {
                            newCamera = true;
                        }
                        // Mode param 12 selects capture mode 1; every other param keeps 0, whether
                        // or not it is picture-in-picture.
                        if (nCameraCodeParam == 12) {
                            captureMode = 1;
                        }
                    }
                } else {
                    newCamera = true;
                }
                CameraIntentInfo.Builder builder = new CameraIntentInfo.Builder();
                builder.setNewPrj(0);
                builder.setbNewCam(newCamera);
                builder.setCaptureMode(captureMode);
                // The camera branch always returns true, even when projectManager is null.
                CameraLauncher.launchCamera(activity, builder.build(), null, false);
                break;
            case 6:
            case 10:
                // With no loaded project nothing is launched and false is returned.
                if (projectManager == null || projectManager.getCurrentProject() == null) {
                    launched = false;
                } else if (projectManager instanceof ProjectSource) {
                    EditorIntentInfo editorVideoInfoModel = new EditorIntentInfo();
                    editorVideoInfoModel.from = from;
                    editorVideoInfoModel.isDraftProject = true;
                    EditorXRouter.launchEditorActivity(activity, false, editorVideoInfoModel);
                } else {
                    // A config flag chooses between slide edit and slideshow preview.
                    if (ConfigHandler.getInstance().isSlideEditEnabled()) {
                        SlideshowRouter.launchSlideEdit(activity, false);
                    } else {
                        SlideshowRouter.launchSlideshowPreview(activity, false, false);
                    }
                }
                break;
            default:
                launched = false;
                break;
        }
        return launched;
    }

    public final void registerRefreshReceiver() {
        // Registers at most one receiver at a time. The flag is reset when the receiver removes
        // itself, so a later call registers again.
        if (!receiverRegistered) {
            BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
                @Override
                public final void onReceive(Context context, Intent intent) {
                    if ("action_project_db_refresh".equals(intent.getAction())) {
                        // A missing extra counts as 0 found projects.
                        int intExtra = intent.getIntExtra("intent_extra_draft_scan_result", 0);
                        // The receiver can fire after the view is detached, so the view is checked
                        // before use.
                        if (StudioPresenter.this.getMvpView() != null) {
                            ((ProjectListView) StudioPresenter.this.getMvpView()).showScanCount(intExtra);
                        }
                        LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
                        receiverRegistered = false;
                    }
                }
            };
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("action_project_db_refresh");
            // Registered on the application context, so it outlives the view and is not removed by
            // detachView.
            LocalBroadcastManager.getInstance(AppContextProvider.getAppContext()).registerReceiver(refreshReceiver, intentFilter);
            receiverRegistered = true;
        }
    }

    /**
     * Looks for project files the draft list does not know; the refresh receiver shows how many
     * were found.
     */
    public final void startDraftScan() {
        // The receiver is registered before the service starts, so a result broadcast sent soon
        // after the start is not missed.
        registerRefreshReceiver();
        ProjectScanService.start(AppContextProvider.getAppContext());
    }

    public final void setContext(Context context) {
        this.context = context;
        // Each call replaces the container with a new empty one; refreshDraftList and deletions
        // add to it, so they need this call first.
        disposables = new CompositeDisposable();
    }

    public final void deleteDraft(ProjectEntity projectsEntity) {
        if (projectsEntity != null) {
            List<Long> arrayList = new ArrayList<>();
            // A single draft is wrapped in a one-element id list so it goes through the same
            // confirmation and deletion as a batch.
            arrayList.add(projectsEntity._id);
            confirmDeleteDrafts(arrayList);
        }
    }

    public final void loadProject(ProjectEntity projectsEntity, final EditMode editMode) {
        // Ignored while a refresh runs; projectLoading is not checked here but in onDraftClick.
        if (!loading) {
            Activity activity = ((ProjectListView) getMvpView()).getHostActivity();
            if (activity != null && !activity.isFinishing()) {
                // Unregistering the previous receiver keeps only one load callback active for this
                // presenter.
                if (loadReceiver != null) {
                    LocalBroadcastManager.getInstance(activity.getApplicationContext()).unregisterReceiver(loadReceiver);
                }
                // The theme decides which engine owns the project; the same flag is stored in the
                // receiver's exported field.
                final boolean funnyOrStory = ThemeMode.isFunnyOrStoryTheme(projectsEntity.themeType);
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("prj_load_callback_action");
                loadReceiver = new ProjectLoadReceiver(funnyOrStory, projectsEntity, editMode);
                LocalBroadcastManager.getInstance(activity.getApplicationContext()).registerReceiver(loadReceiver, intentFilter);
                // Set before the request, so draft clicks are ignored until openDraft or the
                // failure path clears it.
                projectLoading = true;
                ProjectScanService.loadProject(activity, projectsEntity.prj_url, funnyOrStory);
            }
        }
    }

    public final void confirmDeleteDrafts(final List<Long> projectIds) {
        final Activity activity = ((ProjectListView) getMvpView()).getHostActivity();
        // Nothing is shown for an empty id list or a finishing activity.
        if (activity != null && !activity.isFinishing() && !projectIds.isEmpty()) {
            String string = activity.getResources().getString(R.string.xiaoying_str_delete_draft_dialog_title);
            DialogFactory.create(activity).setContent(string).onPositive(new DialogBuilder.DialogClickListener() {
                @Override
                public final void onClick(DialogBuilder dialogBuilder, DialogAction dialogAction) {
                    for (Long l : projectIds) {
                        ProjectEntity project = ProjectDbManager.getInstance().getProject(l.longValue());
                        if (project != null) {
                            HashMap map = new HashMap();
                            map.put("type", ProjectDbManager.isExported(project) ? "exported" : "draft");
                            map.put("from", "studio");
                        }
                    }
                    final StudioPresenter presenter = StudioPresenter.this;
                    final List ids = projectIds;
                    // Emits once on the main thread after showing the loading dialog; if the
                    // activity is gone nothing is emitted, so nothing is deleted.
                    Disposable subscribe = Observable.create(new ObservableOnSubscribe<Boolean>() {
                        @Override
                        public final void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                            Activity activity = ((ProjectListView) presenter.getMvpView()).getHostActivity();
                            if (activity != null && !activity.isFinishing()) {
                                LoadingDialogHelper.show((Context) activity, R.string.xiaoying_str_studio_del_prj_msg_processing, (DialogInterface.OnCancelListener) null);
                                emitter.onNext(Boolean.TRUE);
                            }
                        }
                    }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(Schedulers.io()).delay(300L, TimeUnit.MILLISECONDS).map(new Function() {
                        // For each id, the owning engine deletes the project, then the directory
                        // holding its project file is removed, e.g. path a/b/p.prj removes a/b.
                        // The database row is deleted even when no project was found for the id. A
                        // thrown exception stops the loop and goes to the error consumer, possibly
                        // after some drafts were already deleted.
                        private Boolean deleteDrafts() throws Exception {
                            for (Long l : (List<Long>) ids) {
                                long longValue = l.longValue();
                                ProjectEntity project = ProjectDbManager.getInstance().getProject(longValue);
                                if (project != null) {
                                    boolean funnyOrStory = ThemeMode.isFunnyOrStoryTheme(project.themeType);
                                    String str = project.prj_url;
                                    Activity activity = ((ProjectListView) presenter.getMvpView()).getHostActivity();
                                    // Without a host activity the engine delete is skipped, but
                                    // the files and the row are still removed.
                                    if (activity != null) {
                                        if (funnyOrStory) {
                                            EngineManager.getInstance().deleteProject(activity, str, 1);
                                        } else {
                                            ProjectSource.getInstance().deleteProject(activity, str, 1);
                                        }
                                    }
                                    ProjectFileUtils.deleteDirectory(new File(str).getParent());
                                }
                                ProjectDbManager.getInstance().deleteProject(l.longValue());
                            }
                            // The result is TRUE on every path that returns, so failures reach the
                            // view only through the error consumer.
                            return Boolean.TRUE;
                        }

                        @Override
                        public final Object apply(Object obj) throws Exception {
                            return deleteDrafts();
                        }
                    }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
                        @Override
                        public final void accept(Object obj) throws Exception {
                            Boolean success = (Boolean) obj;
                            LoadingDialogHelper.dismiss();
                            Activity activity = ((ProjectListView) presenter.getMvpView()).getHostActivity();
                            if (activity != null) {
                                ToastUtils.show(activity, success.booleanValue() ? R.string.xiaoying_str_delete_draft_success : R.string.xiaoying_str_studio_del_prj_msg_fail, 0);
                            }
                            // Other EventBus subscribers are notified before the view drops the
                            // deleted ids from its list.
                            EventBus.getDefault().post(new StudioActionEvent(0));
                            ((ProjectListView) presenter.getMvpView()).removeDrafts(ids);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public final void accept(Throwable throwable) throws Exception {
                            LoadingDialogHelper.dismiss();
                            Activity activity = ((ProjectListView) presenter.getMvpView()).getHostActivity();
                            if (activity != null) {
                                ToastUtils.show(activity, R.string.xiaoying_str_studio_del_prj_msg_fail, 0);
                            }
                            // After a failure the list is rebuilt from the database, since part of
                            // the batch may already be gone.
                            presenter.refreshDraftList();
                        }
                    });
                    // Cancelled by detachView if the view leaves before the deletion finishes.
                    presenter.disposables.add(subscribe);
                }
            }).build().show();
        }
    }

    public final void bindView(ProjectListView projectListView) {
        // Same as attachView, but typed so no cast is needed.
        super.attachView(projectListView);
    }

    public final void refreshDraftList() {
        // Skipped while a refresh or a project load is running, or when no view is attached.
        if (!loading && !projectLoading && getMvpView() != null) {
            final Activity activity = ((ProjectListView) getMvpView()).getHostActivity();
            if (activity != null && !activity.isFinishing()) {
                // Cleared in the consumer when the activity is still alive, or when the refresh
                // fails. If the activity finishes first, loading stays true and later refreshes are
                // skipped.
                loading = true;
                // A constant true, so every refresh reloads both engines' project lists before
                // refreshing the database.
                final boolean reloadEngines = true;
                Disposable subscribe =
                        Observable.create(new ObservableOnSubscribe<Boolean>() {
                            @Override
                            public final void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                                if (reloadEngines) {
                                    EngineManager engineManager = EngineManager.getInstance();
                                    activity.getApplicationContext();
                                    engineManager.loadProjects();
                                    ProjectSource projectSource = ProjectSource.getInstance();
                                    activity.getApplicationContext();
                                    projectSource.loadProjects();
                                }
                                // The database refresh runs after both engine reloads, on the io
                                // thread.
                                ProjectDbManager.getInstance().refresh();
                                emitter.onNext(Boolean.TRUE);
                            }
                        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
                            @Override
                            public final void accept(Object obj) throws Exception {
                                if (getMvpView() != null) {
                                    Activity activity2 = ((ProjectListView) getMvpView()).getHostActivity();
                                    if (activity2 != null && !activity2.isFinishing()) {
                                        // The list is read on the main thread, after the
                                        // background refresh has emitted.
                                        List<ProjectEntity> drafts = ProjectDbManager.getInstance().getProjectList();
                                        ((ProjectListView) getMvpView()).showDraftList(drafts);
                                        loading = false;
                                    }
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public final void accept(Throwable throwable) throws Exception {
                                loading = false;
                            }
                        });
                disposables.add(subscribe);
            }
        }
    }

    public final void onDraftClick(ProjectEntity projectsEntity) {
        if (projectsEntity != null) {
            // A nonzero editState resumes with CONTINUOUS, zero opens with EDIT; SELECT is never
            // chosen here.
            EditMode mode = projectsEntity.editState != 0 ? EditMode.CONTINUOUS : EditMode.EDIT;
            ((ProjectListView) getMvpView()).hideLoading();
            // A second click while a load is pending only hides the loading view.
            if (!projectLoading) {
                loadProject(projectsEntity, mode);
            }
        }
    }

    public final void openDraft(ProjectEntity projectsEntity, EditMode editMode) {
        // Reached from the load receiver on success, so the loading dialog and projectLoading are
        // cleared first.
        LoadingDialogHelper.dismiss();
        projectLoading = false;
        Activity activity = ((ProjectListView) getMvpView()).getHostActivity();
        if (activity != null && projectsEntity != null) {
            // Index 0 of the split trackInfo is used as the function and index 1 as the position.
            String[] trackParams = ProjectExtraUtil.splitTrackInfo(projectsEntity.trackInfo);
            ProjectCreateTrackingParams.setFunctionAndPosition(trackParams[0], trackParams[1]);
            final boolean funnyOrStory = ThemeMode.isFunnyOrStoryTheme(projectsEntity.themeType);
            // Funny or story themes use EngineManager, others use ProjectSource, matching the
            // choice made during loading.
            ProjectManager projectManager = funnyOrStory ? EngineManager.getInstance() : ProjectSource.getInstance();
            DataItemProject currentProject = projectManager.getCurrentProject();
            // For CONTINUOUS and EDIT the extra string is refreshed and the project saved on an io
            // thread; the launch below does not wait for the save.
            if (currentProject != null && (editMode == EditMode.CONTINUOUS || editMode == EditMode.EDIT)) {
                currentProject.strExtra = ProjectExtraUtil.refreshExtra(currentProject.strExtra);
                Schedulers.io().scheduleDirect(new Runnable() {
                    @Override
                    public final void run() {
                        if (!funnyOrStory) {
                            ProjectSource.getInstance().saveCurrentProject();
                        } else {
                            EngineManager.getInstance().saveCurrentProject();
                        }
                    }
                });
            }
            switch (editMode) {
                case CONTINUOUS:
                    ProjectDbManager.getInstance();
                    activity.getApplicationContext();
                    // The project type from the current project picks camera, editor or slideshow;
                    // the returned flag is ignored.
                    launchByMode(activity, ProjectDbManager.getProjectType(currentProject), projectManager, "studio");
                    return;
                case SELECT:
                    // Funny or story drafts open the slideshow publish screen with the topic and
                    // params read from the project's extra string.
                    if (funnyOrStory) {
                        SlideshowRouter.launchSlideshowPublish(activity, true, ProjectExtraUtil.getPublishTopic(currentProject.strExtra), ProjectExtraUtil.getPublishParams(currentProject.strExtra));
                        return;
                    }
                    // Marks the host intent with new_prj 0 before clip selection opens with the
                    // view's current filter.
                    activity.getIntent().putExtra("new_prj", 0);
                    ClipUtils.launchClipSelect(activity, currentProject, ((ProjectListView) getMvpView()).getCurrentFilter());
                    return;
                case EDIT:
                    // EDIT mirrors the slideshow choice in launchByMode; other drafts open the
                    // editor with their project path only when a current project exists.
                    if (funnyOrStory) {
                        if (ConfigHandler.getInstance().isSlideEditEnabled()) {
                            SlideshowRouter.launchSlideEdit(activity, false);
                        } else {
                            SlideshowRouter.launchSlideshowPreview(activity, false, false);
                        }
                    } else if (projectManager.getCurrentProject() != null) {
                        EditorIntentInfo editorVideoInfoModel = new EditorIntentInfo();
                        editorVideoInfoModel.from = "studio";
                        editorVideoInfoModel.prj_url = projectsEntity.prj_url;
                        editorVideoInfoModel.isDraftProject = true;
                        EditorXRouter.launchEditorActivity(activity, false, editorVideoInfoModel);
                    }
                    break;
            }
        }
    }

    @Override
    public final void detachView() {
        super.detachView();
        if (loadReceiver != null) {
            // Uses the context from setContext, so that must have been set when a load receiver
            // exists.
            LocalBroadcastManager.getInstance(context).unregisterReceiver(loadReceiver);
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (disposables != null) {
            disposables.dispose();
        }
    }

    /**
     * One-shot receiver for a load result, carrying the draft and mode that openDraft needs on
     * success.
     */
    final class ProjectLoadReceiver extends BroadcastReceiver {
        private ProjectEntity draft;
        private boolean exported;
        private EditMode loadMode;

        @Override
        public final void onReceive(Context context, Intent intent) {
            Activity activity = ((ProjectListView) getMvpView()).getHostActivity();
            // When the host activity is gone the broadcast is ignored and the receiver stays
            // registered.
            if (activity != null && !activity.isFinishing()) {
                Context applicationContext = activity.getApplicationContext();
                LocalBroadcastManager.getInstance(applicationContext).unregisterReceiver(this);
                if ("prj_load_callback_action".equals(intent.getAction())) {
                    // A missing result flag counts as success.
                    if (intent.getBooleanExtra("prj_load_cb_intent_data_flag", true)) {
                        // When the flag is false, ProjectSource's current item gets its modify
                        // time set to now, in Timestamp's yyyy-mm-dd hh:mm:ss.fffffffff text form.
                        if (!exported) {
                            ProjectItem item = ProjectSource.getInstance().getCurrentProjectItem();
                            if (!(item == null || item.mProjectDataItem == null)) {
                                item.mProjectDataItem.strModifyTime = new Timestamp(System.currentTimeMillis()).toString();
                            }
                        }
                        StudioPresenter.this.openDraft(draft, loadMode);
                        return;
                    }
                    // On failure projectLoading is cleared here, since openDraft is not called.
                    StudioPresenter.this.projectLoading = false;
                    LoadingDialogHelper.dismiss();
                    ToastUtils.show(applicationContext, R.string.xiaoying_str_ve_project_load_fail, 0);
                }
            }
        }

        public ProjectLoadReceiver(boolean exported, ProjectEntity draft, EditMode loadMode) {
            this.draft = draft;
            this.exported = exported;
            this.loadMode = loadMode;
        }
    }
}
