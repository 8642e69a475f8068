/*
 * Handles the positive button of a draft dialog: it reports a warning-level log entry naming the
 * host activity, asks the scan service to upload the draft's project file, and shows a
 * confirmation toast.
 */
package unnamed;

import android.app.Activity;

import com.selvanex.teldedex.editor.service.ProjectScanService;
import com.selvanex.mobile.engine.project.db.entity.ProjectEntity;
import com.selvanex.rescue.model.LogModel;

public final class UploadClickListener implements DialogBuilder.DialogClickListener {

    final StudioPresenter presenter;
    final Activity activity;
    final ProjectEntity draft;

    public UploadClickListener(StudioPresenter studioPresenter, Activity activity, ProjectEntity projectsEntity) {
        presenter = studioPresenter;
        this.activity = activity;
        draft = projectsEntity;
    }

    @Override
    public final void onClick(DialogBuilder dialogBuilder, DialogAction dialogAction) {

        ActionTracker.getInstance().report(new LogModel().withPageName(
                this.activity.getLocalClassName()).withLogLevel("WARING").
                withMessage("Upload_User_ProjectFile"));

        // The toast follows the upload call directly and does not wait for the upload's result.
        ProjectScanService.uploadProject(this.activity.getApplicationContext(), this.draft.prj_url, new String[0]);
        ToastUtils.showText(AppContextProvider.getAppContext(), AppContextProvider.getAppContext().getString(R.string.xiaoying_str_ve_after_uplode_toast), 0);
    }
}
