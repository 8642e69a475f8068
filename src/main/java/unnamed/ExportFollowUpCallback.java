/*
 * Receives the payment-check result started by ExportInfoClickListener when the user continues
 * without hardware encoding. On a paid result it runs the VIP check with the codes collected from
 * the storyboard. Its success action sends the export model to the export screen with resolution
 * type 0 and no GIF model. An unpaid result does nothing.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import com.selvanex.teldedex.router.editor.export.model.ExportActIntentModel;
import com.selvanex.mobile.engine.project.ProjectHandle;

import java.util.List;

/**
 * 导出面板的后续检查回调
 * checkExportPayment 支付完成后回调 -> 再次 VipExportChecker 确认 VIP -> 导出
 */
final class ExportFollowUpCallback implements EyefulPurchaseCheck.PayCheckCallback {
    private final FragmentActivity activity;
    private final List exportFuncs;
    private final ProjectHandle project;
    private final ExportActIntentModel exportModel;

    @Override
    public final void onPayResult(boolean isPaid) {
        FragmentActivity activity = this.activity;
        List exportFuncs = this.exportFuncs;
        ProjectHandle project = this.project;
        ExportActIntentModel exportModel = this.exportModel;
        if (isPaid) {
            VipExportChecker.checkAndExport(
                    activity, exportFuncs,
                    VipFeatureChecker.collectVipCodes(project.getStoryboard(), exportFuncs),
                    new Runnable() {
                        @Override
                        public final void run() {
                            // gotoExport also finishes the activity, so this is the last step of
                            // the flow on the current screen.
                            ExportLauncher.gotoExport(activity, exportModel, 0, null);
                        }
                    },
                    null
            );
        }
    }

    public ExportFollowUpCallback(FragmentActivity activity, List exportFuncs, ProjectHandle project, ExportActIntentModel exportModel) {
        this.activity = activity;
        this.exportFuncs = exportFuncs;
        this.project = project;
        this.exportModel = exportModel;
    }
}
