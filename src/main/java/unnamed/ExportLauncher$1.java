/*
 * Adapts IExportTpyeChoose to the export screen. Each chosen type index goes to gotoExport with no
 * GIF model, which sets the model's type, opens the export activity and finishes this one; the
 * boolean argument is not used.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import com.selvanex.teldedex.router.editor.export.IExportTpyeChoose;
import com.selvanex.teldedex.router.editor.export.model.ExportActIntentModel;

/**
 * 导出意图：IExportTpyeChoose 实现
 * 收到导出类型后跳转到 VMSExportRouter 执行实际导出
 */
public final class ExportLauncher$1 implements IExportTpyeChoose {
    final FragmentActivity activity;
    final ExportActIntentModel model;

    @Override
    public final void onExportTypeChoose(int i, boolean z) {
        ExportLauncher.gotoExport(activity, model, i, null);
    }

    public ExportLauncher$1(FragmentActivity activity, ExportActIntentModel model) {
        this.activity = activity;
        this.model = model;
    }
}
