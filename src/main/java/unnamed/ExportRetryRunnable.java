/*
 * Runs as the success action that ExportInfoCallback hands to VipExportChecker.checkAndExport. It
 * forwards its captured arguments unchanged to ExportLauncher.dispatchExport, together with a
 * premium flag read from the app config. The VIP list may already hold the resolution code that
 * ExportInfoCallback appended.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import com.selvanex.teldedex.router.editor.export.IExportTpyeChoose;
import com.selvanex.teldedex.sdk.model.editor.DataItemProject;

import java.util.List;

/**
 * VIP 校验通过后按导出类型分发导出
 */
final class ExportRetryRunnable implements Runnable {
    private final FragmentActivity activity;
    private final boolean isSlideshow;
    private final DataItemProject dataItem;
    private final int exportType;
    private final IExportTpyeChoose exportTypeChooser;
    private final List vipFuncs;
    /**
     * Receives ExportInfoCallback's list of VIP resource paths; dispatchExport puts it in the GIF
     * intent as vip_ttid.
     */
    private final List fallbackFuncs;
    private final String bgTtid;

    @Override
    public final void run() {
        FragmentActivity activity = this.activity;
        boolean isSlideshow = this.isSlideshow;
        DataItemProject dataItem = this.dataItem;
        int exportType = this.exportType;
        IExportTpyeChoose exportTypeChooser = this.exportTypeChooser;
        List vipFuncs = this.vipFuncs;
        List fallbackFuncs = this.fallbackFuncs;
        String bgTtid = this.bgTtid;
        // The premium flag fills dispatchExport's encrypt slot, where it decides whether a 720p
        // export records an HD export.
        boolean isPremium = ((ActivityConfig.AppConfigHolder) null).getConfig().isPremium();
        ExportLauncher.dispatchExport(activity, isSlideshow, dataItem, exportType, exportTypeChooser,
                isPremium, vipFuncs, fallbackFuncs, bgTtid);
    }

    public ExportRetryRunnable(FragmentActivity activity, boolean isSlideshow, DataItemProject dataItem, int exportType, IExportTpyeChoose iExportTpyeChoose, List vipFuncs, List fallbackFuncs, String bgTtid) {
        this.activity = activity;
        this.isSlideshow = isSlideshow;
        this.dataItem = dataItem;
        this.exportType = exportType;
        this.exportTypeChooser = iExportTpyeChoose;
        this.vipFuncs = vipFuncs;
        this.fallbackFuncs = fallbackFuncs;
        this.bgTtid = bgTtid;
    }
}
