package unnamed;

import android.app.Activity;

import com.selvanex.teldedex.router.editor.export.VMSExportRouter;
import com.selvanex.teldedex.router.editor.export.model.ExportActIntentModel;
import com.selvanex.teldedex.sdk.model.editor.DataItemProject;

/**
 * The export button of an editor: the export screen for the manager's current project.
 */
public final class ExportRouterHelper {
    private ExportRouterHelper() {
    }

    /** finishSelf closes the editor once the export screen is opened; without a current project nothing opens. */
    public static void handleExportClick(Activity activity, ExportActIntentModel model, ProjectManager<?> projectManager, boolean inChina, boolean finishSelf) {
        DataItemProject project = projectManager == null ? null : projectManager.getCurrentProject();
        if (activity == null || project == null) {
            return;
        }
        model.prjUrl = project.strPrjURL;
        model.moduleType = model.isSlideshowVideo ? 1 : 0;
        VMSExportRouter.gotoExportActivity(activity, model, null);
        if (finishSelf) {
            activity.finish();
        }
    }
}
