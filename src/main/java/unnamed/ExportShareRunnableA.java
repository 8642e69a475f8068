/*
 * Runnable that defers ExportShareView.fillShareInfo. It captures the share view, the export
 * intent model, the project handle and the export parameters, and passes them in that order when
 * run.
 */
package unnamed;

import com.selvanex.teldedex.editor.share.ExportShareView;
import com.selvanex.teldedex.router.editor.export.model.ExportActIntentModel;
import com.selvanex.mobile.engine.model.export.VideoExportParamsModel;
import com.selvanex.mobile.engine.project.ProjectHandle;

public final class ExportShareRunnableA implements Runnable {
    private final ExportShareView shareView;
    private final ExportActIntentModel actIntent;
    private final ProjectHandle projectModel;
    private final VideoExportParamsModel exportParams;

    public ExportShareRunnableA(ExportShareView shareView, ExportActIntentModel actIntent, ProjectHandle projectModel, VideoExportParamsModel exportParams) {
        this.shareView = shareView;
        this.actIntent = actIntent;
        this.projectModel = projectModel;
        this.exportParams = exportParams;
    }

    @Override
    public final void run() {
        // The call happens on whichever thread runs this runnable, with the references fixed at
        // construction.
        ExportShareView.fillShareInfo(shareView, actIntent, projectModel, exportParams);
    }
}
