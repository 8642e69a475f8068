/*
 * Once the engine project loads, creates the export task and shows its progress dialog. onSuccess
 * asks the presenter's controller for the task on an io thread. When the task emits, a
 * ProgressDialogFragment is built on the main thread, stored in the presenter so progress and
 * finish callbacks reach it, given a back-key listener and the hint, and then shown. A failed load
 * or a task error shows no dialog, and errors are only printed.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import com.selvanex.teldedex.sdk.model.editor.DataItemProject;
import com.selvanex.mobile.engine.project.EngineResult;
import com.selvanex.mobile.engine.project.ProjectHandle;
import com.selvanex.mobile.engine.project.ProjectLoadCallback;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public final class ExportProjectLoadCallback implements ProjectLoadCallback {
    final ExportProgressPresenter presenter;
    final FragmentActivity activity;
    final ProjectManager projectManager;
    final DataItemProject project;
    final int exportType;
    final String hint;

    public ExportProjectLoadCallback(ExportProgressPresenter exportPresenter, FragmentActivity mVPBaseStoryboardActivity, ProjectManager qProject, DataItemProject dataItemProject, int i, String str) {
        this.presenter = exportPresenter;
        this.activity = mVPBaseStoryboardActivity;
        this.projectManager = qProject;
        this.project = dataItemProject;
        this.exportType = i;
        this.hint = str;
    }

    @Override
    public final void onSuccess(ProjectHandle qProjectHandle) {
        this.presenter.presenter.createExportTask(this.activity, this.projectManager, this.project, qProjectHandle, this.exportType).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
            @Override
            public final void onComplete() {
            }

            @Override
            public final void onNext(Object obj) {
                // Progress that arrives before this assignment is skipped by the presenter's null
                // check.
                presenter.progressDialog = new ProgressDialogFragment();
                // The key listener holds this callback so it can reach the presenter and its
                // cancel flag.
                presenter.progressDialog.keyListener = new NestedProcessDialogKeyListener(ExportProjectLoadCallback.this, activity);
                presenter.progressDialog.hint = hint;
                presenter.progressDialog.show(activity.getSupportFragmentManager(), "ExportProcessDialog");
            }

            @Override
            public final void onSubscribe(Disposable disposable) {
            }

            @Override
            public final void onError(Throwable th) {
                th.printStackTrace();
            }
        });
    }

    @Override
    public final void onFailure(EngineResult qResult) {
    }
}
