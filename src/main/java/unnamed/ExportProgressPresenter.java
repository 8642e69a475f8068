/*
 * Acts as the view for ExportTaskController and drives the export progress dialog. The constructor
 * creates the controller and attaches itself. Progress updates move the dialog's bar and percent
 * text, and each finish path (error, success or cancel) dismisses the dialog and detaches the
 * controller. Only success posts an ExportDialogDoneEvent with the output path.
 */
package unnamed;

import com.selvanex.teldedex.router.editor.export.ExportDialogDoneEvent;
import org.greenrobot.eventbus.EventBus;

public final class ExportProgressPresenter implements ExportResultView {
    public ExportTaskController presenter;
    /**
     * Assigned by ProgressDialogObserver or ExportProjectLoadCallback once the task is created and
     * null before then, so every callback checks it first.
     */
    ProgressDialogFragment progressDialog;
    /**
     * True while the cancel confirmation is open. ExportCancelDialogDismissCallback resets it.
     */
    boolean cancelDialogShown;

    public ExportProgressPresenter() {
        this.presenter = new ExportTaskController();
        this.presenter.attachView(this);
    }

    private void detachPresenter() {
        if (this.presenter != null) {
            this.presenter.detachView();
        }
    }

    @Override
    public final void onExportError(int exportMode, int errorCode, String errorMessage) {
        if (this.progressDialog != null) {
            this.progressDialog.dismissDialog();
        }
        detachPresenter();
    }

    @Override
    public final void onExportSuccess(String outputPath) {
        // The event is posted even when no dialog was ever created.
        EventBus.getDefault().post(new ExportDialogDoneEvent(outputPath));
        if (this.progressDialog != null) {
            this.progressDialog.dismissDialog();
        }
        detachPresenter();
    }

    @Override
    public final void onExportCanceled() {
        if (this.progressDialog != null) {
            this.progressDialog.dismissDialog();
        }
        detachPresenter();
    }

    @Override
    public final void onExportStarted() {
    }

    @Override
    public final void onExportWarning(int percent, String progressLabel, String durationLabel) {
        if (this.progressDialog != null) {
            ProgressDialogFragment dialog = this.progressDialog;
            dialog.progressBar.setProgress(percent);
            // Example: percent 42 sets the bar to 42 and shows "42%".
            dialog.progressText.setText(percent + "%");
        }
    }
}
