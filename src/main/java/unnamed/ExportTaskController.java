/*
 * Runs one export of a project. createExportTask stores a new exportConfig and returns a cold
 * Observable: a first map on an io thread, then a second on the main thread. start hands the
 * storyboard to a new ExportManager, whose callbacks update exportConfig, PARTIAL_FILES and the
 * view. exportConfig and exportManager are shared by these callbacks, cancelExport and reset;
 * callbacks check exportConfig for null because reset may clear it during a run.
 */
package unnamed;

import teldedex.engine.storyboard.QStoryboard;

import android.content.Context;
import android.media.MediaScannerConnection;

import com.selvanex.mobile.engine.entity.VeMSize;
import com.selvanex.mobile.engine.model.GifExpModel;
import com.selvanex.mobile.engine.model.export.VideoExportParamsModel;
import com.selvanex.mobile.engine.project.ProjectHandle;
import com.selvanex.mobile.engine.project.export.ExportCallback;
import com.selvanex.mobile.engine.project.export.ExportManager;
import com.selvanex.teldedex.sdk.model.editor.DataItemProject;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs one export of a project through the engine layer's ExportManager and tells the view:
 * started, progress (percent and elapsed time), the saved file, cancel or error. The file goes to
 * the public export folder and is added to the media store; the project records it.
 */
public final class ExportTaskController extends MvpPresenter<ExportResultView> {
    /** Target heights of export types 0 480p, 1 720p, 2 1080p, 4 2K, 5 4K. */
    private static final int[] HEIGHTS = {480, 720, 1080, 0, 1440, 2160};
    /** Files being written; cleanup removes what an interrupted export left. */
    private static final Set<String> PARTIAL_FILES = new CopyOnWriteArraySet<>();

    /**
     * Replaced on each createExportTask call, even if the returned Observable is never subscribed.
     */
    public ExportConfig exportConfig;
    private ExportManager exportManager;

    public Observable<VideoExportParamsModel> createExportTask(Context context, ProjectManager manager, DataItemProject project, ProjectHandle handle, int exportType) {
        return createExportTask(context, manager, project, handle, exportType, null);
    }

    public Observable<VideoExportParamsModel> createExportTask(Context context, ProjectManager manager, DataItemProject project, ProjectHandle handle, int exportType, GifExpModel gifModel) {
        // Without a project no path or config is made and the stream fails on subscribe.
        if (project == null) {
            return Observable.error(new IllegalStateException("no project to export"));
        }
        // A GIF model alone is enough to choose GIF, which sets the file extension and the export
        // kind.
        boolean gif = exportType == VideoExportParamsModel.EXP_TYPE_GIF || gifModel != null;
        String outputPath = buildOutputPath(gif);
        exportConfig = new ExportConfig();
        exportConfig.project = project;
        exportConfig.exportType = exportType;
        exportConfig.filePath = outputPath;
        exportConfig.title = project.strPrjTitle;
        exportConfig.duration = project.iPrjDuration;
        // Nothing runs until the caller subscribes; the output path is already fixed at this
        // point.
        return Observable.just(Boolean.TRUE)
                .subscribeOn(Schedulers.io())
                .map(new ProjectExportFunction(project, context.getApplicationContext(), gif, exportType, gifModel, outputPath, false))
                .observeOn(AndroidSchedulers.mainThread())
                .map(new ExportParamsFunction(this, project, context.getApplicationContext(), handle, manager, true));
    }

    private static String buildOutputPath(boolean gif) {
        String dir = AppConfig4.getInstance().getExportPath();
        new File(dir).mkdirs();
        // Locale.US keeps the timestamp digits ASCII; the name is dir, dataDir, "_", time and
        // extension joined with no separator added, so dir must end with one.
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        return dir + AppConfig4.dataDir + "_" + time + (gif ? ".gif" : ".mp4");
    }

    /** The export parameters of a project: target file, kind and size. */
    static VideoExportParamsModel exportProject(DataItemProject project, Context context, boolean enableGif, int exportType,
                                                GifExpModel gifModel, String outputPath, boolean muted) {
        VideoExportParamsModel params = new VideoExportParamsModel();
        params.prjPath = project.strPrjURL;
        params.assignedPath = outputPath;
        // enableGif overrides exportType with the GIF type.
        params.expType = enableGif ? VideoExportParamsModel.EXP_TYPE_GIF : exportType;
        params.gifParam = gifModel;
        params.mDuration = project.iPrjDuration;
        params.isSlidePrj = project.isMVPrj();
        params.isExportLocal = true;
        // Makes onOutputSaved write the saved path into the project.
        params.bNeedUpdatePathToPrj = true;
        // A GIF takes the model's size only when it has one; otherwise the project-based size
        // applies.
        if (enableGif && gifModel != null && gifModel.expSize != null) {
            params.mStreamSizeVe = gifModel.expSize;
        } else {
            params.mStreamSizeVe = streamSize(project, exportType);
        }
        return params;
    }

    /** The project's own size scaled so its short side meets the type's height (never up from 0). */
    private static VeMSize streamSize(DataItemProject project, int exportType) {
        // An unknown project size defaults to 1280x720.
        int width = project.streamWidth > 0 ? project.streamWidth : 1280;
        int height = project.streamHeight > 0 ? project.streamHeight : 720;
        // Type 3 or any out-of-range type gives 0, leaving the project size unchanged.
        int target = exportType >= 0 && exportType < HEIGHTS.length ? HEIGHTS[exportType] : 0;
        if (target > 0) {
            // The short side is scaled to the target, and the result may be larger than the
            // source. For example, 1920x1080 at type 1 gives scale 0.667, so 1280x720. 1080x1920
            // at type 0 gives scale 0.444: 853.3 halves to 426.7, rounds to 427, and doubles to
            // 854, so each side is even.
            float scale = target / (float) Math.min(width, height);
            width = Math.round(width * scale / 2f) * 2;
            height = Math.round(height * scale / 2f) * 2;
        }
        return new VeMSize(width, height);
    }

    /** Starts the export of the handle's storyboard (or the manager's current one). */
    static VideoExportParamsModel exportWithParams(ExportTaskController owner, DataItemProject project, Context context,
                                                   ProjectHandle handle, ProjectManager manager, VideoExportParamsModel params) {
        // The handle's storyboard takes precedence over the manager's; with neither, start reports
        // an error.
        QStoryboard storyboard = handle != null ? handle.getStoryboard() : manager != null ? manager.getStoryboard() : null;
        owner.start(context, project, storyboard, params);
        return params;
    }

    private void start(final Context context, final DataItemProject project, QStoryboard storyboard, final VideoExportParamsModel params) {
        // exportConfig is null here if reset ran between createExportTask and this call.
        if (exportConfig != null) {
            exportConfig.exportParams = params;
            exportConfig.startTime = System.currentTimeMillis();
        }
        // No file is registered or written; the view gets error code 2.
        if (storyboard == null) {
            ExportResultView view = getMvpView();
            if (view != null) {
                view.onExportError(params.expType, 2, "no storyboard to export");
            }
            return;
        }
        // Registered before the engine writes, so cleanup can delete the file; cancel, error and
        // save each remove it again.
        PARTIAL_FILES.add(params.assignedPath);
        // Each start replaces the manager reference, so cancelExport reaches only the latest
        // export.
        exportManager = new ExportManager(false, storyboard, new ExportCallback() {
            @Override
            public void onProgress(float progress) {
                if (exportConfig != null) {
                    exportConfig.progress = progress;
                }
                ExportResultView view = getMvpView();
                if (view != null) {
                    long elapsed = exportConfig == null ? 0 : System.currentTimeMillis() - exportConfig.startTime;
                    // Progress is truncated: for example, 42.7 gives 42 and "42%". Elapsed time
                    // counts from startTime, set in start.
                    view.onExportWarning((int) progress, (int) progress + "%", ClickThrottle.formatDuration(elapsed));
                }
            }

            @Override
            public void onStart() {
                ExportResultView view = getMvpView();
                if (view != null) {
                    view.onExportStarted();
                }
            }

            // The view learns of success through onOutputSaved instead.
            @Override
            public void onSuccess() {
            }

            @Override
            public void onCancel() {
                // Cancel and error both delete the partial file at the assigned path.
                PARTIAL_FILES.remove(params.assignedPath);
                new File(params.assignedPath).delete();
                ExportResultView view = getMvpView();
                if (view != null) {
                    view.onExportCanceled();
                }
            }

            @Override
            public void onOutputSaved(String outputPath) {
                // Removing the path stops a later cleanup from deleting the finished file.
                PARTIAL_FILES.remove(outputPath);
                if (exportConfig != null) {
                    exportConfig.finished = true;
                }
                if (params.bNeedUpdatePathToPrj && project != null) {
                    project.strPrjExportURL = outputPath;
                    ProjectManager.toDbEntity(project);
                }
                // Adds the file to the media store so that gallery apps can list it.
                MediaScannerConnection.scanFile(context, new String[]{outputPath}, null, null);
                VeMSize size = params.mStreamSizeVe;
                // The posted size is 0x0 when params carry no size.
                org.greenrobot.eventbus.EventBus.getDefault().post(new ExportSizeEvent(outputPath,
                        new com.selvanex.teldedex.common.MSize(size == null ? 0 : size.width, size == null ? 0 : size.height)));
                ExportResultView view = getMvpView();
                if (view != null) {
                    view.onExportSuccess(outputPath);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                PARTIAL_FILES.remove(params.assignedPath);
                new File(params.assignedPath).delete();
                ExportResultView view = getMvpView();
                if (view != null) {
                    view.onExportError(params.expType, errorCode, errorMsg);
                }
            }
        });
        exportManager.exportWithSize(params, params.mStreamSizeVe);
    }

    /**
     * Does nothing if no export was started; the file is deleted only when the engine reports
     * onCancel.
     */
    public void cancelExport() {
        if (exportManager != null) {
            exportManager.cancel();
        }
    }

    /** Stops a running export and forgets it, before a new one. */
    public void reset() {
        // Cancels first, then drops the references, so callbacks of the old export find
        // exportConfig null.
        cancelExport();
        exportManager = null;
        exportConfig = null;
    }

    /** Removes files of exports that never finished. */
    public static void cleanup() {
        // Iterates over a snapshot, so removals by running callbacks do not disturb it; the files
        // of exports still running are deleted too.
        for (String path : PARTIAL_FILES) {
            new File(path).delete();
        }
        PARTIAL_FILES.clear();
    }
}
