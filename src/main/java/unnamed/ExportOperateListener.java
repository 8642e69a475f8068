/*
 * Waits for the result of the clip insert started by ProjectLoadListener, then starts the ring
 * export. It removes itself on the first operation result, so it reacts only once. Only a
 * successful ClipInsertOperation pauses the project and hands it to
 * RingExportProvider.exportRingVideo with a RingExportCallback; any other result ends the chain
 * here.
 */
package unnamed;

import com.selvanex.mobile.engine.project.ProjectHandle;
import com.selvanex.mobile.engine.project.listener.ProjectStateListener;
import com.selvanex.mobile.engine.work.ClipModifyResult;
import kotlin.jvm.internal.Intrinsics;

public final class ExportOperateListener implements ProjectStateListener {

    final ProjectLoadListener loadListener;

    final ProjectHandle project;

    ExportOperateListener(ProjectLoadListener projectLoadListener, ProjectHandle projectHandle) {
        this.loadListener = projectLoadListener;
        this.project = projectHandle;
    }

    @Override
    public final void onOperate(ClipModifyResult clipModifyResult) {
        Intrinsics.checkNotNullParameter(clipModifyResult, "operate");
        this.project.removeStateListener(this);
        if (clipModifyResult.success() && (clipModifyResult instanceof ClipInsertOperation)) {
            this.project.pause();
            RingExportProvider.exportRingVideo(this.project, new RingExportCallback(this));
        }
    }
}
