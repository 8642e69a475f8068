/*
 * An overlay that shows export progress and acts as the ExportResultView of the
 * ExportTaskController it creates. The controller's callbacks set isExporting: true on start, and
 * false on success, cancel or error. BeautExportComponent reads that flag to gate back presses and
 * re-exports. Errors open a dialog whose buttons use listener objects built around this layout,
 * and the static helpers call the ExportEventListener so the owner can rerun the export. Lifecycle
 * events toggle exportConfig.enabled on pause and resume and detach the controller on destroy.
 */
package com.selvanex.teldedex.editor.export.beaut;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvanex.teldedex.common.MSize;
import com.selvanex.teldedex.sdk.model.editor.DataItemProject;
import com.selvanex.mobile.engine.config.EngineConfig;
import com.selvanex.mobile.engine.model.GifExpModel;
import com.selvanex.mobile.engine.model.export.VideoExportParamsModel;
import com.selvanex.mobile.engine.project.ProjectHandle;

import java.util.HashMap;

import unnamed.AppContextProvider;
import unnamed.BaseActivity;
import unnamed.DimenUtils;
import com.selvanex.teldedex.R;
import unnamed.ExportConfig;
import unnamed.ExportProgressBackClickListener;
import unnamed.ExportProgressCloseClickListener;
import unnamed.ExportProgressRunnable;
import unnamed.ExportProgressShareClickListener;
import unnamed.ExportProgressStaticClickListener;
import unnamed.ExportResultView;
import unnamed.ExportTaskController;
import unnamed.FrameSizeUtils;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.LifecycleObserver;
import unnamed.MessageDialog;
import unnamed.ProjectManager;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class ExportProgressLayout extends ConstraintLayout implements ExportResultView, LifecycleObserver
{
    /**
     * Package-visible so BeautExportComponent can read it; within this class it becomes true only
     * in onExportStarted.
     */
    boolean isExporting;
    ExportTaskController presenter;
    private ExportProgressBar progressBar;
    /**
     * Null until setExportEventListener runs, and each rerun helper checks it before calling.
     */
    private ExportEventListener exportListener;
    private TextView progressText;
    private TextView durationText;

    public ExportProgressLayout(Context context, AttributeSet attributeSet)
    {
        super(context, attributeSet);
        LayoutInflater.from(getContext()).inflate(R.layout.editor_view_beaut_export_progress_layout, this, true);
        progressBar = (ExportProgressBar) findViewById(R.id.layoutProgressBar);
        progressText = (TextView) findViewById(R.id.tvProgress);
        durationText = (TextView) findViewById(R.id.tvDuration);
        // The controller is attached as soon as it is created, so result callbacks can reach this
        // view from the first task.
        presenter = new ExportTaskController();
        presenter.attachView(this);
    }

    public static void show(ExportProgressLayout layout)
    {
        layout.setVisibility(View.VISIBLE);
    }

    /**
     * Turns 4k export off in the engine config before asking the owner to rerun, so the retried
     * export runs with it disabled.
     */
    public static void recoverFrom4kFailure(ExportProgressLayout layout)
    {
        EngineConfig.set4kExportEnabled(false);
        ExportEventListener listener = layout.exportListener;
        if (listener != null)
        {
            listener.onFinished();
        }
    }

    /**
     * Reruns like recoverFrom4kFailure but leaves the 4k setting unchanged.
     */
    public static void retryAfter4kFailure(ExportProgressLayout layout)
    {
        ExportEventListener listener = layout.exportListener;
        if (listener != null)
        {
            listener.onFinished();
        }
    }

    public static void retryAfterError(ExportProgressLayout layout)
    {
        ExportEventListener listener = layout.exportListener;
        if (listener != null)
        {
            listener.onFinished();
        }
    }

    /**
     * Ignores views that are not TextViews; otherwise it swaps the label for the thanks text in
     * grey.
     */
    public static void showFeedbackThanks(View view)
    {
        if (view instanceof TextView)
        {
            TextView textView = (TextView) view;
            textView.setText(R.string.xiaoying_str_com_feedback_thanks);
            textView.setTextColor(Color.parseColor("#cccccc"));
        }
    }

    public final Observable<VideoExportParamsModel> createExportTask(ProjectManager projectManager, DataItemProject dataItemProject, ProjectHandle projHandle, int i)
    {
        return presenter.createExportTask(getContext(), projectManager, dataItemProject, projHandle, i);
    }

    /**
     * Passes gifExpModel through to the controller; the four-argument overload omits it.
     */
    public final Observable<VideoExportParamsModel> createExportTask(ProjectManager projectManager, DataItemProject dataItemProject, ProjectHandle projHandle, int i, final GifExpModel gifExpModel)
    {
        return presenter.createExportTask(getContext(), projectManager, dataItemProject, projHandle, i, gifExpModel);
    }

    @Override
    public final void onExportError(int exportMode, int errorCode, String errorMessage)
    {
        // Hides the overlay and clears isExporting before any dialog appears, so back presses are
        // no longer consumed while it is open.
        setVisibility(View.INVISIBLE);
        isExporting = false;
        String codeText = String.valueOf(errorCode);
        String timeText = String.valueOf(System.currentTimeMillis());
        AppContextProvider.getInstance().getApplicationContext();
        new HashMap<String, String>().put("errcode", codeText + ":" + timeText + ":" + errorMessage);
        // Code 9429004, which maps to the low-disk-space text below, never takes the 4k dialog.
        // Any other code in export mode 4 or 5, or code 9429005 in any mode, shows it, and
        // everything else gets the generic dialog. For example, 9429004 in mode 4 gives the
        // low-disk message.
        if (errorCode != 9429004 && (exportMode == 4 || exportMode == 5))
        {
            showExport4kFailedDialog();
        } else if (9429005 == errorCode)
        {
            showExport4kFailedDialog();
        } else
        {
            // Without a BaseActivity host, no dialog is shown.
            if ((getContext() instanceof BaseActivity))
            {
                String title = getContext().getString(errorCode == 9429004
                        ? R.string.xiaoying_str_com_msg_low_diskspace_warning
                        : R.string.xiaoying_str_ve_msg_video_or_prj_export_failed);
                MessageDialog messageDialog = new MessageDialog((BaseActivity) getContext());
                messageDialog.titleText = title;
                // The description always carries the numeric code on its first line, followed by
                // the message.
                messageDialog.descriptionText = "ErrorCode : " + errorCode + "\n" + errorMessage;
                messageDialog.extraText = getResources().getString(R.string.xiaoying_str_new_publish_feedback_this_problem);
                messageDialog.extraClickListener = ExportProgressStaticClickListener.instance;
                messageDialog.mainText = getContext().getString(R.string.xiaoying_str_studio_share_retry_title);
                // The retry button's listener wraps this layout, which lets it reach the rerun
                // helpers and the exportListener.
                messageDialog.mainClickListener = new ExportProgressCloseClickListener(this);
                messageDialog.build();
            }
        }
    }

    @Override
    public final void onExportStarted()
    {
        isExporting = true;
        // isExporting is set at once on the calling thread, and the ExportProgressRunnable work is
        // scheduled on the main thread.
        AndroidSchedulers.mainThread().scheduleDirect(new ExportProgressRunnable(this));
    }

    @Override
    public final void onExportSuccess(String str)
    {
        setVisibility(View.INVISIBLE);
        isExporting = false;
    }

    @Override
    public final void onExportCanceled()
    {
        setVisibility(View.INVISIBLE);
        isExporting = false;
    }

    /**
     * Warnings only refresh the progress display; isExporting is left unchanged.
     */
    @Override
    public final void onExportWarning(int progress, String progressLabel, String durationLabel)
    {
        updateProgress(progress, progressLabel, durationLabel);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    protected void onActivityPause()
    {
        // While the host is paused, exportConfig.enabled is true; onActivityResume sets it back to
        // false. A null controller or config is skipped.
        if (presenter != null)
        {
            ExportConfig exportConfig = presenter.exportConfig;
            if (exportConfig != null)
            {
                exportConfig.enabled = true;
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    protected void onActivityResume()
    {
        if (presenter != null)
        {
            ExportConfig exportConfig = presenter.exportConfig;
            if (exportConfig != null)
            {
                exportConfig.enabled = false;
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    protected void onActivityDestroy()
    {
        // Detaches this view from its controller when the host activity is destroyed.
        if (presenter != null)
        {
            presenter.detachView();
        }
    }

    public void setExportEventListener(ExportEventListener exportEventListener)
    {
        this.exportListener = exportEventListener;
    }

    /**
     * Called from cloud composite progress and from onExportWarning; the labels may be empty
     * strings.
     */
    final void updateProgress(int progress, String progressLabel, String durationLabel)
    {
        progressBar.setCurProgress(progress);
        progressText.setText(progressLabel);
        durationText.setText(durationLabel);
    }

    private void showExport4kFailedDialog()
    {
        if (!(getContext() instanceof BaseActivity))
        {
            return;
        }
        MessageDialog messageDialog = new MessageDialog((BaseActivity) getContext());
        messageDialog.titleText = getContext().getString(R.string.xiaoying_str_ve_msg_video_or_prj_export_4k_failed_tip);
        messageDialog.mainText = getContext().getString(R.string.xiaoying_str_ve_error_recover_op);
        messageDialog.mainClickListener = new ExportProgressBackClickListener(this);
        messageDialog.cancelText = getContext().getString(R.string.xiaoying_str_studio_share_retry_title);
        messageDialog.cancelClickListener = new ExportProgressShareClickListener(this);
        messageDialog.build();
     }

    public void setPreviewSize(MSize mSize)
    {
        ViewGroup.LayoutParams layoutParams = progressBar.getLayoutParams();
        // Fits the video size into the measured area minus 30dp in width and 24dp in height, and
        // gives the bar that size. It reads measured sizes, so it only works as intended after
        // layout.
        MSize fittedSize = FrameSizeUtils.fitSize(mSize, new MSize(getMeasuredWidth() - DimenUtils.dpToPx(30), getMeasuredHeight() - DimenUtils.dpToPx(24)));
        layoutParams.width = fittedSize.width;
        layoutParams.height = fittedSize.height;
        progressBar.setLayoutParams(layoutParams);
    }

    /**
     * A single-method callback the owner uses to rerun an export after the user picks retry or
     * recover.
     */
    public interface ExportEventListener
    {
        void onFinished();
    }
}
