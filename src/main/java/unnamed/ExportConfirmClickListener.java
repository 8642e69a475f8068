/*
 * Handles the main button of the hardware-encoding prompt that ExportLauncher.startExport shows
 * when hardware encoding is off. A click turns hardware encoding on in the engine settings and
 * then runs the VIP check on codes collected from the project's storyboard. When that check runs
 * its success action, startExport is called again with the same nine arguments. Because the
 * setting now reads as on, the second pass moves on to the HD check and the resolution panel.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import android.view.View;

import com.selvanex.teldedex.router.editor.IEditorService;
import com.selvanex.teldedex.router.editor.export.IExportTpyeChoose;
import com.selvanex.teldedex.router.editor.export.model.ExportActIntentModel;
import com.selvanex.teldedex.sdk.model.editor.DataItemProject;
import com.selvanex.mobile.engine.prefs.EngineSettings;
import com.selvanex.mobile.engine.project.ProjectHandle;

import java.util.List;

/**
 * 硬件编码未开启提示对话框中点击主按钮：开启硬件编码，VIP 校验后重新发起导出
 */
final class ExportConfirmClickListener implements View.OnClickListener {
    private final FragmentActivity activity;
    /**
     * Raw list of VIP feature codes, chosen in startExport either from the caller's callback or
     * from the storyboard scan.
     */
    private final List vipFuncs;
    private final ProjectHandle project;
    private final ExportActIntentModel exportModel;
    private final DataItemProject dataItem;
    private final boolean skipVipCheck;
    private final boolean allowLowRes;
    private final IExportTpyeChoose exportTypeChooser;
    private final IEditorService.VipCheckCallback vipCallback;

    @Override
    public final void onClick(View view) {
        FragmentActivity activity = this.activity;
        List vipFuncs = this.vipFuncs;
        ProjectHandle project = this.project;
        ExportActIntentModel exportModel = this.exportModel;
        DataItemProject dataItem = this.dataItem;
        boolean skipVipCheck = this.skipVipCheck;
        boolean allowLowRes = this.allowLowRes;
        IExportTpyeChoose exportTypeChooser = this.exportTypeChooser;
        IEditorService.VipCheckCallback vipCallback = this.vipCallback;
        // Must run before the restart below, because startExport re-reads this setting and shows
        // the same prompt again while it is off.
        EngineSettings.setHwEncodeEnabled(true);
        // The null last argument means this check gets no second callback, unlike the check that
        // ExportInfoCallback builds.
        VipExportChecker.checkAndExport(
                activity, vipFuncs,
                VipFeatureChecker.collectVipCodes(project.getStoryboard(), vipFuncs),
                new Runnable() {
                    @Override
                    public final void run() {
                        ExportLauncher.startExport(activity, exportModel, dataItem,
                                project, skipVipCheck, allowLowRes, exportTypeChooser, vipCallback);
                    }
                },
                null
        );
    }

    public ExportConfirmClickListener(FragmentActivity activity, List vipFuncs, ProjectHandle project, ExportActIntentModel exportModel, DataItemProject dataItem, boolean skipVipCheck, boolean allowLowRes, IExportTpyeChoose iExportTpyeChoose, IEditorService.VipCheckCallback callback) {
        this.activity = activity;
        this.vipFuncs = vipFuncs;
        this.project = project;
        this.exportModel = exportModel;
        this.dataItem = dataItem;
        this.skipVipCheck = skipVipCheck;
        this.allowLowRes = allowLowRes;
        this.exportTypeChooser = iExportTpyeChoose;
        this.vipCallback = callback;
    }
}
