/*
 * Holds the drafts screen state as observable fields, which the helper classes in this package
 * reach through static accessors. Deleting drafts prepares each project with the engine and then
 * removes its folder. Copying a draft renames a folder to a freshly timestamped project path.
 * Opening a draft turns the current project's type into either a camera intent or an editor
 * config. A load broadcast, caught once by ProjectLoadReceiver, decides whether the draft is
 * opened or the editor intent is cleared.
 */
package unnamed;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.selvanex.teldedex.editor.studio.model.DraftModel;
import com.selvanex.teldedex.router.camera.CameraCodeMgr;
import com.selvanex.teldedex.router.camera.CameraIntentInfo;
import com.selvanex.teldedex.router.editor.EditorIntentInfo;
import com.selvanex.teldedex.sdk.model.editor.DataItemProject;
import com.selvanex.mobile.engine.project.db.entity.ProjectEntity;
import com.selvanex.mobile.engine.project.ProjectDbManager;
import com.selvanex.mobile.engine.project.util.ProjectFileUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.selvanex.mobile.engine.project.util.ThemeBuilder;

import java.text.SimpleDateFormat;
import java.util.List;
import io.reactivex.Scheduler;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import kotlin.jvm.internal.Intrinsics;

public final class DraftViewModel extends AppViewModel {

    public final DraftModel draftModel = new DraftModel();

    /**
     * Loaded draft list, set by DraftsLoadConsumer.
     */
    public final ObservableLiveData<List<ProjectEntity>> drafts = new ObservableLiveData<>();

    /**
     * True only on a call of updateShowTips that finds drafts while the tips preference is still
     * false.
     */
    public final ObservableLiveData<Boolean> showTips = new ObservableLiveData<>();

    /**
     * Null is posted here on a load failure, on a failed delete and when the load flag is false.
     */
    public final ObservableLiveData<EditorIntentInfo> editorIntent = new ObservableLiveData<>();

    /**
     * Receives the ConfigHandler config when an opened draft's project type is 6 or 10.
     */
    public final ObservableLiveData<Boolean> editorConfig = new ObservableLiveData<>();

    /**
     * Receives camera launch info when an opened draft's project type is 2.
     */
    public final ObservableLiveData<CameraIntentInfo> cameraIntent = new ObservableLiveData<>();

    /**
     * Holds the id list of the last successful delete.
     */
    public final ObservableLiveData<List<Long>> deletedIds = new ObservableLiveData<>();

    /**
     * Holds the result of a delete Single, and false when that Single errors.
     */
    public final ObservableLiveData<Boolean> deleteStatus = new ObservableLiveData<>();

    /**
     * Collects subscriptions added by BooleanSingleObserver, so disposing it cancels them
     * together.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    public DraftViewModel.ProjectLoadReceiver loadReceiver;

    /**
     * Looks up the stored project, prepares it with the manager that matches its theme, then
     * deletes the folder that holds the project file. An id with no record does nothing, so the
     * record must still exist when this runs.
     */
    public static final void openProjectById(DraftViewModel viewModel, long projectId) {
        ProjectEntity draft = ProjectDbManager.getInstance().getProject(projectId);
        if (draft != null) {
            String prjFilePath = draft.prj_url;
            // Funny or story themes use EngineManager and other projects use ProjectSource; both
            // are cast to the common ProjectManager.
            boolean themeProject = ThemeMode.isFunnyOrStoryTheme(draft.themeCode);
            ProjectManager mgr;
            if (themeProject) {
                mgr = (ProjectManager)EngineManager.getInstance();
            } else {
                mgr = (ProjectManager)ProjectSource.getInstance();
            }

            mgr.prepare((Context)viewModel.getApp(), prjFilePath, 1);
            // The parent of the stored path is removed: for a path a/b/c, the folder a/b is
            // deleted.
            ProjectFileUtils.deleteDirectory(new java.io.File(prjFilePath).getParent());
        }

    }

    /**
     * Shows the loading dialog, records tracking params from the entity's extra, and queues
     * release of the current engine project on an I/O thread. It then posts camera or editor
     * settings based on the current project's type. Types other than 2, 6 and 10 post nothing.
     */
    public static final void openDraft(DraftViewModel viewModel, ProjectEntity projectInfo) {
        LoadingDialogHelper.show();
        Object extra = projectInfo != null ? projectInfo.extra : null;
        // A null entity passes a null extra to the split. The first two parts become the tracking
        // function and position.
        String[] projectExtra = ProjectExtraUtil.splitExtra((String)extra);
        ProjectCreateTrackingParams.setFunctionAndPosition(projectExtra[0], projectExtra[1]);
        EngineManager projectMgr = EngineManager.getInstance();
        Intrinsics.checkNotNullExpressionValue(projectMgr, "projectMgr");
        DataItemProject project = projectMgr.getCurrentProject();
        // Release is queued only when a current project exists, and its extra is normalized first.
        // The type below is read from this same project object even when it is null.
        if (project != null) {
            project.strExtra = ProjectExtraUtil.normalizeExtra(project.strExtra);
            Scheduler scheduler = Schedulers.io();
            ProjectProjectReleaseTask releaseTask = ProjectProjectReleaseTask.INSTANCE;
            Runnable runnable = (Runnable)releaseTask;
            scheduler.scheduleDirect(runnable);
        }
        ProjectDbManager.getInstance();
        int project_type = ProjectDbManager.getProjectType(project);
        switch (project_type) {
           case 2:
              boolean bNewCam = true;
              int captureMode = 0;
              if (projectMgr != null) {
                 DataItemProject currentProject = projectMgr.getCurrentProject();
                 if (currentProject != null) {
                    int cameraCode = currentProject.iCameraCode;
                    int camcode = 0;

                    if (cameraCode != 0) {
                       camcode = CameraCodeMgr.getCameraModeParam(cameraCode);
                       // XOR with true negates, so picture-in-picture camera params turn the
                       // new-camera flag off. A zero camera code keeps the defaults: true and
                       // capture mode 0.
                       bNewCam = CameraCodeMgr.isCameraParamPIP(camcode) ^ true;
                       // Only a mode parameter of 12 selects capture mode 1.
                       if (camcode == 12) {
                          captureMode = 1;
                       }
                    }
                 }
              }

              CameraIntentInfo.Builder builder = new CameraIntentInfo.Builder();
              builder.setNewPrj(0);
              builder.setbNewCam(bNewCam);
              builder.setCaptureMode(captureMode);
              viewModel.cameraIntent.postValue(builder.build());
              break;
           case 6:
           case 10:
              if (projectMgr != null) {
                 DataItemProject currentProject = projectMgr.getCurrentProject();
                 if (currentProject != null) {
                    // The config is posted only while a current project still exists, and it comes
                    // from the ConfigHandler singleton.
                    ObservableLiveData configData = viewModel.editorConfig;
                    ConfigHandler configMgr = ConfigHandler.getInstance();
                    Intrinsics.checkNotNullExpressionValue(configMgr, "EditorConfigMgr.getInstance()");
                    configData.postValue(configMgr.getConfig());
                 }
              }
        }
    }

    public DraftViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
    }

    /**
     * These static accessors let the helper classes in this package reach the view model's fields.
     */
    public static final ObservableLiveData getEditorIntent(DraftViewModel viewModel) {
        return viewModel.editorIntent;
    }

    public static final ObservableLiveData getDrafts(DraftViewModel viewModel) {
        return viewModel.drafts;
    }

    public static final ObservableLiveData getDeletedIds(DraftViewModel viewModel) {
        return viewModel.deletedIds;
    }

    public static final CompositeDisposable getDisposables(DraftViewModel viewModel) {
        return viewModel.disposables;
    }

    public static final ObservableLiveData getDeleteStatus(DraftViewModel viewModel) {
        return viewModel.deleteStatus;
    }

    /**
     * Builds a copy target from the old project's folder and name and a new timestamped path. It
     * then has FilePathUtils rename, under the new parent, from the old name to the new name. The
     * new path is returned only when the rename succeeds and both parents match. A null entity or
     * any empty intermediate value gives null.
     */
    public static final String buildCopyPath(ProjectEntity projectInfo) {
        if (projectInfo == null) {
            return null;
        } else {
            String oldFullPath = projectInfo.prj_url;
            String oldPrjPath = FilePathUtils.getParentPath(oldFullPath);
            String result;
            if (TextUtils.isEmpty((CharSequence)oldPrjPath)) {
                result = null;
            } else {
                String oldPrjName = FilePathUtils.getFileName(oldFullPath);
                String message = "CopyProject : oldPrjName = " + oldPrjName;
                DebugLogger.log(message);
                if (TextUtils.isEmpty((CharSequence)oldPrjName)) {
                    result = null;
                } else {
                    String newPrjPath = generateProjectPath(oldPrjName);
                    message = "CopyProject : newPrjPath = " + newPrjPath;
                    DebugLogger.log(message);
                    if (TextUtils.isEmpty((CharSequence)newPrjPath)) {
                        result = null;
                    } else {
                        String newPrjParentPath = FilePathUtils.getParentPath(newPrjPath);
                        message = "CopyProject : newPrjParentPath = " + newPrjParentPath;
                        DebugLogger.log(message);
                        if (TextUtils.isEmpty((CharSequence)newPrjParentPath)) {
                            result = null;
                        } else {
                            boolean same = FilePathUtils.isSameParent(oldPrjPath, newPrjParentPath);
                            // Both values are computed before they are combined, so the rename
                            // runs even when the parents differ, and either a failed rename or a
                            // mismatch returns null.
                            boolean folderRenamed = FilePathUtils.renameFolder(newPrjParentPath, oldPrjName, FilePathUtils.getFileName(newPrjPath));
                            result = folderRenamed & same ? newPrjPath : null;
                        }
                    }
                }
            }

            return result;
        }
    }

    /**
     * Parses a timestamp out of the old name and steps it back one second per try, building a
     * project path from each candidate name.
     */
    private static String generateProjectPath(String oldPrjName) {
        if (TextUtils.isEmpty((CharSequence)oldPrjName)) {
            return null;
        } else {
            String message = null;
            long prjTime = TimeParser.parseFileTimestamp(oldPrjName);
            // i counts tries and the loop stops once it passes 50. At most 51 candidate times are
            // tried, and the last path is returned even if its parent still exists.
            int i = 0;
            boolean parentExists = false;

            String newPrjPath;
            // Steps the timestamp back one second per try while the parent folder of the new path already exists
            do {
                ++i;
                prjTime -= 1000L;
                // For example, a parsed time ending 120005 gives a name ending _120004 on the
                // first try and _120003 on the second. The formatter uses the default time zone.
                String newPrjAbsName = (new SimpleDateFormat("'Project'_yyyyMMdd_HHmmss")).format(prjTime);
                message = "CopyProject : newPrjAbsName = " + newPrjAbsName;
                DebugLogger.log(message);
                if (TextUtils.isEmpty((CharSequence)newPrjAbsName)) {
                    return null;
                }

                // The .prj name is only logged and checked; the path below is built from the bare
                // name.
                String newProjectName = newPrjAbsName + ".prj";
                message = "CopyProject : newProjectName = " + newProjectName;
                DebugLogger.log(message);
                if (TextUtils.isEmpty((CharSequence)newProjectName)) {
                    return null;
                }

                newPrjPath = ThemeBuilder.buildProjectPath(newPrjAbsName);
                message = "CopyProject : newPrjPath = " + newPrjPath;
                DebugLogger.log(message);
                if (TextUtils.isEmpty((CharSequence)newPrjPath)) {
                    return null;
                }

                // This path is also only logged and checked. A null here throws from the Kotlin
                // check instead of returning null.
                String newFolderOldPrjPath = ThemeBuilder.buildFolderPath(newPrjAbsName, oldPrjName);
                Intrinsics.checkNotNullExpressionValue(newFolderOldPrjPath, "QEProjectUtil.genPrjPath\u2026ewPrjAbsName, oldPrjName)");
                message = "CopyProject : newFolderOldPrjPath = " + newFolderOldPrjPath;
                DebugLogger.log(message);
                if (TextUtils.isEmpty((CharSequence)newFolderOldPrjPath)) {
                    return null;
                }

                String newParentPath = FilePathUtils.getParentPath(newPrjPath);
                // An existing parent means that folder is taken, so the next pass moves one second
                // earlier.
                parentExists = FilePathUtils.exists(newParentPath);
            } while(parentExists && i <= 50);

            return newPrjPath;
        }
    }

    // Shows the studio tips once, when drafts exist and the tips were not shown before
    public final void updateShowTips() {
        AppPreferences preferences = AppPreferences.getInstance();
        boolean showTipsNow = false;
        boolean tipsShown = preferences.getBoolean("key_preferences_studio_show_tips", false);
        ProjectDbManager draftInfoMgr = ProjectDbManager.getInstance();
        Intrinsics.checkNotNullExpressionValue(draftInfoMgr, "DraftInfoMgr.getInstance()");
        boolean noDrafts;
        // A null project list counts as no drafts, as does an empty one.
        if (draftInfoMgr.getProjectList() != null) {
            ProjectDbManager mgr = ProjectDbManager.getInstance();
            Intrinsics.checkNotNullExpressionValue(mgr, "DraftInfoMgr.getInstance()");
            noDrafts = mgr.getProjectList().isEmpty();
        } else {
            noDrafts = true;
        }
        if (!tipsShown && !noDrafts) {
            showTipsNow = true;
        }
        showTips.setValue(Boolean.valueOf(showTipsNow));
        // Writing the preference right away makes every later call read tipsShown as true and
        // produce false.
        if (showTipsNow) {
            AppPreferences.getInstance().putBoolean("key_preferences_studio_show_tips", true);
        }
    }

    /**
     * One-shot receiver: it unregisters itself from LocalBroadcastManager on the first broadcast
     * it gets, whatever the action. It then opens the draft or clears the editor intent.
     */
    public final class ProjectLoadReceiver extends BroadcastReceiver {
        private final ProjectEntity projectInfo;

        public ProjectLoadReceiver(ProjectEntity info) {
            super();
            Intrinsics.checkNotNullParameter(info, "info");
            projectInfo = info;
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(intent, "intent");
            LocalBroadcastManager.getInstance(context).unregisterReceiver((BroadcastReceiver) this);
            if (Intrinsics.areEqual((Object) "prj_load_callback_action", (Object) intent.getAction())) {
                // A missing flag extra defaults to true, so a broadcast without this data still
                // opens the draft.
                if (intent.getBooleanExtra("prj_load_cb_intent_data_flag", true)) {
                    // DraftViewModel.this refers to the enclosing view model, since this is an
                    // inner class.
                    DraftViewModel.openDraft(DraftViewModel.this, projectInfo);
                    return;
                }
                DraftViewModel.getEditorIntent(DraftViewModel.this).postValue(null);
            }
        }
    }
}
