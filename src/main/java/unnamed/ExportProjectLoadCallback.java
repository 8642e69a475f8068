package unnamed;

import com.selvanex.teldedex.sdk.model.editor.DataItemProject;
import com.selvanex.mobile.engine.project.EngineResult;
import com.selvanex.mobile.engine.project.ProjectHandle;
import com.selvanex.mobile.engine.project.ProjectLoadCallback;

/**
 * Once the project loads, starts the export on the IO scheduler. The progress dialog appears on
 * the main thread when the export stream emits.
 */
public final class ExportProjectLoadCallback implements ProjectLoadCallback {
    final ExportProgressPresenter presenter;
    final HostActivity activity;
    final ProjectManager projectManager;
    final DataItemProject project;
    final int exportType;
    final String hint;

    public ExportProjectLoadCallback(ExportProgressPresenter exportPresenter, HostActivity mVPBaseStoryboardActivity, ProjectManager qProject, DataItemProject dataItemProject, int i, String str) {
        this.presenter = exportPresenter;
        this.activity = mVPBaseStoryboardActivity;
        this.projectManager = qProject;
        this.project = dataItemProject;
        this.exportType = i;
        this.hint = str;
    }

    @Override
    public final void onSuccess(ProjectHandle qProjectHandle) {
        this.presenter.presenter.startExport(this.activity, this.projectManager, this.project, qProjectHandle, this.exportType).subscribeOn(IoScheduler.get()).observeOn(MainThreadScheduler.get()).subscribe(new StreamObserver() {
            @Override
            public final void onComplete() {
            }

            @Override
            public final void onNext(Object obj) {
                presenter.progressDialog = new ProgressDialogFragment();
                // Back handling matches ProcessDialogKeyListener.
                presenter.progressDialog.keyListener = new NestedProcessDialogKeyListener(ExportProjectLoadCallback.this, activity);
                presenter.progressDialog.hint = hint;
                presenter.progressDialog.showDialog(activity.getSupportFragmentManager(), "ExportProcessDialog");
            }

            @Override
            public final void onSubscribe(Disposable2 disposable) {
            }

            // An export stream error is only printed, and no dialog is shown.
            @Override
            public final void onError(Throwable th) {
                th.printStackTrace();
            }
        });
    }

    /**
     * A load failure starts no export and shows no dialog.
     */
    @Override
    public final void onFailure(EngineResult qResult) {
    }
}
