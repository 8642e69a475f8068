/*
 * Consumes the payment-check result for the type the user picked in the export choice panel and
 * decides how export goes on. On a paid result it stores the model and type in ExportLauncher's
 * static pending fields and gathers the project's VIP features and their resource paths. It then
 * tests the chosen resolution with VipStatusHelper. A failing test sends the type straight to
 * dispatchExport. A passing test may append a resolution VIP code first and then goes through VIP
 * checking, whose success action is ExportRetryRunnable.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import com.selvanex.teldedex.router.editor.IEditorService;
import com.selvanex.teldedex.router.editor.export.IExportTpyeChoose;
import com.selvanex.teldedex.router.editor.export.model.ExportActIntentModel;
import com.selvanex.teldedex.sdk.model.editor.DataItemProject;
import com.selvanex.mobile.engine.project.ProjectHandle;
import com.selvanex.mobile.engine.template.TemplateIdUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 导出面板的资源信息检查回调
 * checkExportPayment 的最终回调，负责消费付费信息 -> 判定是否需要付费/广告
 */
final class ExportInfoCallback implements EyefulPurchaseCheck.PayCheckCallback {
    private final FragmentActivity activity;
    private final boolean isSlideshow;
    private final DataItemProject dataItem;
    private final ExportActIntentModel exportModel;
    private final ProjectHandle project;
    private final int exportType;
    private final IExportTpyeChoose exportTypeChooser;
    private final IEditorService.VipCheckCallback vipCallback;

    @Override
    public final void onPayResult(boolean isPaid) {
        FragmentActivity activity = this.activity;
        boolean isSlideshow = this.isSlideshow;
        DataItemProject dataItem = this.dataItem;
        ExportActIntentModel exportModel = this.exportModel;
        ProjectHandle project = this.project;
        int exportType = this.exportType;
        IExportTpyeChoose exportTypeChooser = this.exportTypeChooser;
        IEditorService.VipCheckCallback vipCallback = this.vipCallback;
        if (isPaid) {
            // Written before any branch, so the latest paid choice is kept in ExportLauncher's
            // static fields even when nothing is dispatched.
            ExportLauncher.pendingExportModel = exportModel;
            ExportLauncher.pendingExportType = exportType;
            // A null project ends the paid path without dispatching.
            if (project != null) {
                // Uses the same source rule as startExport: the callback's list when a callback is
                // given, otherwise the features found in the storyboard. The list can be appended
                // to below.
                List<Integer> vipFuncs = (vipCallback == null) ? VipFeatureChecker.getUsedVipTypes(project.getStoryboard()) : vipCallback.getVipFuncs();
                List<String> vipPaths = new ArrayList<>();
                for (Integer item : vipFuncs) {
                    vipPaths.addAll(VipFeatureChecker.collectProjectPaths(project, item.intValue()));
                }
                String bgTtid = TemplateIdUtil.toTtid(project.getEffectHandle().getBackgroundInfo().getTemplateId());
                String vipId = "";
                boolean isPurchased = true;
                // The status is consulted only when no VIP feature is used or type 4 was picked;
                // in every other case isPurchased stays true. Example: type 2 with an empty list
                // reads the 1080p key's status, while type 0 or 4 sets it false and dispatches
                // directly.
                if (vipFuncs.isEmpty() || exportType == 4) {
                    if (exportType == 1) {
                        vipId = BackgroundType.HD_720p.key;
                        isPurchased = VipStatusHelper.isStatusThree(vipId);
                    } else if (exportType == 2) {
                        vipId = BackgroundType.HD_1080p.key;
                        isPurchased = VipStatusHelper.isStatusThree(vipId);
                    } else if (exportType == 5 || exportType == 6) {
                        vipId = BackgroundType.HD_4k.key;
                        isPurchased = VipStatusHelper.isStatusThree(vipId);
                    } else {
                        isPurchased = false;
                    }
                }
                boolean isPremium = ((ActivityConfig.AppConfigHolder) null).getConfig().isPremium();
                // A false flag marks the purchase tracker active and dispatches at once, skipping
                // the VIP check. The premium flag fills dispatchExport's encrypt argument.
                if (!isPurchased) {
                    PurchaseTracker.active = true;
                    ExportLauncher.dispatchExport(activity, isSlideshow, dataItem, exportType, exportTypeChooser, isPremium, vipFuncs, vipPaths, bgTtid);
                    return;
                }
                // Without the HD right, the chosen resolution's VIP code is appended so that the
                // check covers it. Types 0 and 4, and type 1 for premium users, leave -1 and add
                // nothing.
                int retryVipCode = -1;
                if (!VipManager.getInstance().hasRight(BackgroundType.HD.key)) {
                    if (exportType == 1 && !isPremium) {
                        retryVipCode = VipType.VIP_720HD.code;
                    } else if (exportType == 2) {
                        retryVipCode = VipType.VIP_1080HD.code;
                    } else if (exportType == 5) {
                        retryVipCode = VipType.VIP_2K.code;
                    } else if (exportType == 6) {
                        retryVipCode = VipType.VIP_4K.code;
                    }
                }
                if (retryVipCode > 0) {
                    // This mutates vipFuncs, which may be the very list returned by the caller's
                    // VipCheckCallback.
                    vipFuncs.add(Integer.valueOf(retryVipCode));
                }
                if (ConfigHandler.getInstance().isRewardAdEnabled()) {
                    RewardAdManager.getAdController().isLoading();
                }
                // On a passing check, ExportRetryRunnable dispatches with the same arguments;
                // ExportCancelCallback is given as the second callback.
                VipExportChecker.checkAndExport(
                        activity, vipFuncs, vipPaths,
                        new ExportRetryRunnable(activity, isSlideshow, dataItem, exportType, exportTypeChooser, vipFuncs, vipPaths, bgTtid),
                        new ExportCancelCallback(activity, exportModel, exportType)
                );
            }
        }
    }

    public ExportInfoCallback(FragmentActivity activity, boolean isSlideshow, DataItemProject dataItem, ExportActIntentModel exportModel, ProjectHandle project, int exportType, IExportTpyeChoose exportTypeChooser, IEditorService.VipCheckCallback vipCallback) {
        this.activity = activity;
        this.isSlideshow = isSlideshow;
        this.dataItem = dataItem;
        this.exportModel = exportModel;
        this.project = project;
        this.exportType = exportType;
        this.exportTypeChooser = exportTypeChooser;
        this.vipCallback = vipCallback;
    }
}
