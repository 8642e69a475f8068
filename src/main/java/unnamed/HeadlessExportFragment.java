package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.selvanex.mobile.engine.model.export.VideoExportParamsModel;
import com.selvanex.teldedex.router.editor.export.ExportActionEvent;
import com.selvanex.teldedex.sdk.model.editor.DataItemProject;
import com.selvanex.teldedex.templatex.db.TemplateDataManager;
import com.selvanex.teldedex.templatex.db.entity.QETemplateInfo;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

import teldedex.engine.storyboard.QStoryboard;

/**
 * The export of the current project for a screen without an export page of its own (publish,
 * funny templates): a fragment without a view that ExportServiceImpl adds to the screen. It runs
 * the export through ExportTaskController and posts ExportActionEvent under its uniqueId: 0
 * started, 1 done (with the file), 2 failed, 3 cancelled. The export stops with the screen.
 */
public final class HeadlessExportFragment extends Fragment implements ExportResultView, ExportThumbnailView {
    public FragmentActivity hostActivity;
    public Context appContext;
    public boolean isInChina;
    public ProjectManager projectManager;
    public QStoryboard storyboard;
    public DataItemProject project;
    public VideoExportParamsModel exportParams;
    public ExportHandler handler;
    public ExportPresenter presenter;
    public ExportStatsHelper statsHelper;
    public long uniqueId;
    public long magicCode;
    private final ExportTaskController taskController = new ExportTaskController();

    public final LifecycleObserver lifecycleObserver = new DefaultLifecycleObserver() {
        @Override
        public void onDestroy(@NonNull LifecycleOwner owner) {
            taskController.cancelExport();
            taskController.detachView();
            if (presenter != null) {
                presenter.detachView();
            }
        }
    };

    /** The theme's template sub-category (subTcid), "" when the template is not known. */
    public static String getThemeSubId(String ttid) {
        QETemplateInfo info = TextUtils.isEmpty(ttid) ? null : TemplateDataManager.getInstance().getInfoDao().queryByTtid(ttid);
        return info == null || info.getSubTcid() == null ? "" : info.getSubTcid();
    }

    /** A new export file's name: VM_Video_ and the time in ms, .gif for a GIF export. */
    public static String getFileNameForType(int type) {
        return "VM_Video_" + System.currentTimeMillis() + (type == VideoExportParamsModel.EXP_TYPE_GIF ? ".gif" : ".mp4");
    }

    /** Exports to params.assignedPath, or to a new file in the export folder when it has none. */
    public void startExport(VideoExportParamsModel params) {
        exportParams = params;
        if (TextUtils.isEmpty(params.assignedPath)) {
            String dir = AppConfig4.getInstance().getExportPath();
            new File(dir).mkdirs();
            params.assignedPath = new File(dir, getFileNameForType(params.expType)).getAbsolutePath();
        }
        taskController.attachView(this);
        ExportTaskController.exportWithParams(taskController, project, appContext, null, projectManager, params);
    }

    /** Saves the changed project data (title, description, extra). */
    public void applyProjectChanges() {
        if (projectManager != null && project != null) {
            projectManager.saveProject(project);
        }
    }

    @Override
    public void onExportStarted() {
        post(0, null);
    }

    @Override
    public void onExportWarning(int warningCode, String message, String detail) {
    }

    @Override
    public void onExportSuccess(String outputPath) {
        if (statsHelper != null) {
            statsHelper.reportResult("succeed", exportParams.expType);
        }
        post(1, outputPath);
    }

    @Override
    public void onExportError(int errorCode, int extraCode, String message) {
        if (statsHelper != null) {
            statsHelper.reportResult("failed", errorCode);
        }
        post(2, null);
    }

    @Override
    public void onExportCanceled() {
        if (statsHelper != null) {
            statsHelper.reportResult("cancel", exportParams.expType);
        }
        post(3, null);
    }

    private void post(int state, String path) {
        if (handler != null) {
            handler.obtainMessage(state, path).sendToTarget();
        }
    }

    @Override
    public void setSize(int width, int height) {
    }

    @Override
    public void loadImage(ImageView imageView, String path) {
        if (imageView != null) {
            GlideImageLoader.loadImage(appContext, path, imageView);
        }
    }

    /** Posts the export's events on the main thread. */
    public final class ExportHandler extends Handler {
        public ExportHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            EventBus.getDefault().post(new ExportActionEvent(uniqueId, msg.what, (String) msg.obj, false));
        }
    }
}
