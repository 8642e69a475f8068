package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.selvanex.mobile.component.template.XytManager;
import com.selvanex.mobile.engine.project.EngineResult;
import com.selvanex.mobile.engine.project.ProjectDao;
import com.selvanex.mobile.engine.project.ProjectDataCallback;
import com.selvanex.mobile.engine.project.ProjectDbManager;
import com.selvanex.mobile.engine.project.ProjectHandle;
import com.selvanex.mobile.engine.project.ProjectLoadCallback;
import com.selvanex.mobile.engine.project.ProjectLoader;
import com.selvanex.mobile.engine.support.utils.ClipUtils;
import com.selvanex.teldedex.editorx.controller.EngineController;
import com.selvanex.teldedex.router.PassThoughUrlGenerator;
import com.selvanex.teldedex.router.editor.EditorIntentInfo;
import com.selvanex.teldedex.router.editor.IEditorService;
import com.selvanex.teldedex.router.editor.export.IExportTpyeChoose;
import com.selvanex.teldedex.router.editor.export.model.ExportActIntentModel;
import com.selvanex.teldedex.router.editor.gallery.GalleryIntentInfo;
import com.selvanex.teldedex.router.editor.gallery.GalleryRouter;
import com.selvanex.teldedex.router.editor.studio.BoardType;
import com.selvanex.teldedex.sdk.model.editor.DataItemProject;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

import teldedex.engine.storyboard.QProjectData;
import teldedex.engine.storyboard.QStoryboard;

/**
 * The editor module's service for other modules (BizServiceManager, EditorServiceProxy): export of
 * the open project, watermark checks of a share, the studio's drafts, and new videos for an event or
 * a template.
 */
public final class EditorServiceImpl implements IEditorService {

    @Override
    public void init(Context context) {
    }

    /** True while the shared video carries the watermark (the user may not skip it). */
    @Override
    public boolean checkWatermark() {
        return !WatermarkShareHelper.canSkipWatermark();
    }

    @Override
    public boolean checkAndShowWatermarkDialog(Activity activity, final Runnable onConfirm, final Runnable onCancel) {
        if (WatermarkShareHelper.canSkipWatermark()) {
            return false;
        }
        WatermarkShareHelper.showShareDialog((FragmentActivity) activity, view -> onConfirm.run(), view -> onCancel.run());
        return true;
    }

    @Override
    public void exportVideoWithDialog(Activity activity, boolean isSlideVideo, String prjUrl, int exportType, String title) {
        ProjectManager manager = isSlideVideo ? EngineManager.getInstance() : ProjectSource.getInstance();
        ProjectDao.getInstance().loadProject(prjUrl, new ExportProjectLoadCallback(new ExportProgressPresenter(),
                (FragmentActivity) activity, manager, ProjectManager.loadProject(prjUrl), exportType, title));
    }

    /** Shares to Douyin re-export without the watermark, without asking (the share-watermark switch). */
    @Override
    public boolean douyinNoWartermark() {
        return WatermarkShareHelper.shareWatermarkEnabled;
    }

    /** The templates the current project uses ("prjTemplates", JSON), as the publish request sends them. */
    @Override
    public Map<String, String> getCurProjectMaterialInfo(Context context, int type) {
        Map<String, String> map = new HashMap<>();
        QStoryboard storyboard = ProjectSource.getInstance().getStoryboard();
        long themeId = storyboard == null ? 0 : ClipUtils.getThemeId(storyboard);
        if (themeId > 0) {
            map.put("prjTemplates", new JSONObject(Collections.singletonMap("theme", XytManager.ttidLongToHex(themeId))).toString());
        }
        return map;
    }

    /** The drafts the studio lists. */
    @Override
    public int getStudioDraftCount(Activity activity) {
        return ProjectDbManager.getInstance().getProjectList().size();
    }

    /** A new video for an event: its id and tag wait for the new project, then the gallery opens. */
    @Override
    public void handleJoinEvent(Activity activity, String activityId, String hashTag, String title, String from) {
        Map<String, String> todo = new HashMap<>();
        todo.put("activityID", activityId == null ? "" : activityId);
        todo.put("hashtag", hashTag != null ? hashTag : title == null ? "" : title);
        ProjectExtraUtil.jsonParam = new JSONObject(todo).toString();
        EditorIntentInfo info = new EditorIntentInfo();
        info.from = from;
        GalleryIntentInfo gallery = new GalleryIntentInfo.Builder().setSourceMode(GalleryRouter.SOURCE_ALL)
                .setAction(GalleryRouter.ACTION_NEW).setNewPrj(true).build();
        GalleryRouter.getInstance().launchActivity(activity, PassThoughUrlGenerator.generateUrl(GalleryRouter.URL_GALLERY, gallery, info), -1, false);
    }

    /** Media are picked for a new project, then the editor opens on its theme board with the template. */
    @Override
    public void launchEditorForTemplate(Activity activity, String themeId, Long ttid, String from) {
        EditorIntentInfo info = new EditorIntentInfo();
        info.from = from;
        info.templateId = ttid == null ? null : XytManager.ttidLongToHex(ttid);
        info.firstTab = TemplateThemes.TEMPLATE_THEME.equals(themeId) ? BoardType.THEME : null;
        GalleryIntentInfo gallery = new GalleryIntentInfo.Builder().setSourceMode(GalleryRouter.SOURCE_ALL)
                .setAction(GalleryRouter.ACTION_NEW).setNewPrj(true).build();
        GalleryRouter.getInstance().launchActivity(activity, PassThoughUrlGenerator.generateUrl(GalleryRouter.URL_GALLERY, gallery, info), -1, false);
    }

    @Override
    public void setDraftSelectMode(Fragment fragment, boolean selectMode) {
        if (fragment instanceof DraftListFragment) {
            ((DraftListFragment) fragment).setManageMode(selectMode);
        }
    }

    /** The to-do navigator's params go with the next project that is created. */
    @Override
    public void setProjectExtraInfo() {
        if (!TodoNavigator.getInstance().params.isEmpty()) {
            ProjectExtraUtil.jsonParam = new JSONObject(TodoNavigator.getInstance().params).toString();
        }
    }

    /** The next project that is created is published under this tag. */
    @Override
    public void setTagInfo(String tag) {
        ProjectExtraUtil.jsonParam = new JSONObject(Collections.singletonMap("hashtag", tag)).toString();
    }

    /** Removes what interrupted exports left. */
    @Override
    public void startAllInitService() {
        Schedulers.io().scheduleDirect(CleanupRunnable.instance);
    }

    /** The project and its media in one zip (FullKitExportHelper); emits the zip's path. */
    @Override
    public Observable<String> zipPrjData(final String projectPath) {
        return Observable.create(new ObservableOnSubscribe<FullKitExportHelper.ProjectHolder>() {
            @Override
            public void subscribe(final ObservableEmitter<FullKitExportHelper.ProjectHolder> emitter) {
                final FullKitExportHelper.ProjectHolder holder = new FullKitExportHelper.ProjectHolder((byte) 0);
                ProjectDao.getInstance().loadProject(projectPath, new ProjectLoadCallback() {
                    @Override
                    public void onSuccess(ProjectHandle project) {
                        holder.project = project;
                        ProjectLoader.loadProjectData(projectPath, new ProjectDataCallback() {
                            @Override
                            public void onSuccess(QProjectData data) {
                                holder.projectData = data;
                                emitter.onNext(holder);
                                emitter.onComplete();
                            }

                            @Override
                            public void onFailure() {
                                emitter.onError(new IllegalStateException("project data not loaded: " + projectPath));
                            }
                        });
                    }

                    @Override
                    public void onFailure(EngineResult result) {
                        emitter.onError(new IllegalStateException("project not loaded: " + projectPath));
                    }
                });
            }
        }).map(ExportZipMapper.INSTANCE);
    }

    /**
     * Export of the project open in the editor (its publish button, the kit and PiP boards' save):
     * ExportLauncher checks duration, encoder and the project's VIP features against the user's
     * rights (VIP dialog when they fall short), offers the resolutions, then opens the export screen.
     * The boards put the template source, ttid and module type on the activity's intent before.
     */
    @Override
    public void checkIsShared(Activity activity, String projectId, VipCheckCallback callback, boolean export) {
        EngineController engine = ModuleRegistry.get(ModuleId.ENGINE, EngineController.class);
        DataItemProject dataItem = ProjectManager.loadProject(projectId);
        if (engine == null || engine.project == null || !TextUtils.equals(projectId, engine.project.getProjectId()) || dataItem == null) {
            return;
        }
        final FragmentActivity host = (FragmentActivity) activity;
        final ExportActIntentModel model = new ExportActIntentModel();
        model.prjUrl = projectId;
        model.isTemplateSource = activity.getIntent().getBooleanExtra("INTENT_KEY_IS_TEMPLATE_SOURCE", false);
        model.ttid = activity.getIntent().getStringExtra("INTENT_KEY_TTID");
        model.moduleType = activity.getIntent().getIntExtra("MODULE_TYPE", 0);
        // a project made for an event (the to-do in its extra keeps the event's id) may also be exported as a GIF; the
        // export page's share info and published video carry the event's id
        boolean isAdverOrActivityVideo;
        try {
            model.activityID = new JSONObject(ProjectExtraUtil.getPublishParams(dataItem.strExtra)).optString("activityID", null);
            isAdverOrActivityVideo = !TextUtils.isEmpty(model.activityID);
        } catch (JSONException e) {
            isAdverOrActivityVideo = false;
        }
        ExportLauncher.startExport(host, model, dataItem, engine.project, isAdverOrActivityVideo, false, new IExportTpyeChoose() {
            @Override
            public void onExportTypeChoose(int type, boolean isGif) {
                ExportLauncher.gotoExport(host, model, type, null);
            }
        }, callback);
    }

    /** The GIF page (request 8448) has gone on to the export screen itself: the editor closes, as gotoExport does. */
    @Override
    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode != 8448) {
            return false;
        }
        if (resultCode == Activity.RESULT_OK) {
            activity.finish();
        }
        return true;
    }
}
