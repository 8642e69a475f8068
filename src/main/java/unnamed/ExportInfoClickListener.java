/*
 * Handles the cancel button of the hardware-encoding prompt, so export continues without hardware
 * encoding. A click starts the payment check on the project's eyeful_info.txt file and on every
 * path collectExportPaths gathers. The result goes to ExportFollowUpCallback together with the VIP
 * list and the export model.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import android.view.View;

import com.selvanex.teldedex.router.editor.export.model.ExportActIntentModel;
import com.selvanex.mobile.engine.project.ProjectHandle;

import java.io.File;
import java.util.List;

/**
 * 硬件编码未开启提示对话框中点击取消按钮：检查付费后继续导出
 */
final class ExportInfoClickListener implements View.OnClickListener {
    private final FragmentActivity activity;
    private final ProjectHandle project;
    private final List vipFuncs;
    private final ExportActIntentModel exportModel;

    @Override
    public final void onClick(View view) {
        FragmentActivity activity = this.activity;
        ProjectHandle project = this.project;
        List vipFuncs = this.vipFuncs;
        ExportActIntentModel exportModel = this.exportModel;
        EyefulPurchaseCheck.INSTANCE.checkExportPayment(
                activity,
                project.getProjectDir() + File.separator + "eyeful_info.txt",
                ExportLauncher.collectExportPaths(project),
                new ExportFollowUpCallback(activity, vipFuncs, project, exportModel)
        );
    }

    public ExportInfoClickListener(FragmentActivity activity, ProjectHandle project, List vipFuncs, ExportActIntentModel exportModel) {
        this.activity = activity;
        this.project = project;
        this.vipFuncs = vipFuncs;
        this.exportModel = exportModel;
    }
}
