/*
 * Acts as the second callback ExportInfoCallback passes to VipExportChecker.checkAndExport. On
 * confirm it asks the reward ad controller whether an ad is ready, and it holds the activity,
 * export model and export type it was built with.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import com.selvanex.teldedex.router.editor.export.model.ExportActIntentModel;

/**
 * VIP 导出对话框回调：查询激励广告是否就绪
 */
final class ExportCancelCallback implements VipExportDialog.ExportCallback {
    private final FragmentActivity activity;
    private final ExportActIntentModel exportModel;
    private final int exportType;

    @Override
    public final void onConfirm() {
        RewardAdManager.getAdController().isAdReady();
    }

    public ExportCancelCallback(FragmentActivity activity, ExportActIntentModel exportModel, int exportType) {
        this.activity = activity;
        this.exportModel = exportModel;
        this.exportType = exportType;
    }
}
