/*
 * Called when the engine project for a ring export has loaded; it inserts the source video at
 * position 0 as the only clip. The task, result and emitter are kept so ExportOperateListener and
 * RingExportCallback can later fill the same RingResult and emit it.
 */
package unnamed;

import com.selvanex.mobile.component.videoring.RingResult;
import com.selvanex.mobile.engine.model.ClipModelV2;
import com.selvanex.mobile.engine.project.EngineResult;
import com.selvanex.mobile.engine.project.ProjectHandle;
import com.selvanex.mobile.engine.project.ProjectLoadCallback;

import java.util.ArrayList;
import io.reactivex.ObservableEmitter;

public final class ProjectLoadListener implements ProjectLoadCallback {
    final RingExportTask task;
    final RingResult result;
    final ObservableEmitter emitter;

    ProjectLoadListener(RingExportTask task, RingResult result, ObservableEmitter emitter) {
        this.task = task;
        this.result = result;
        this.emitter = emitter;
    }

    /**
     * Project events are ignored; only readiness leads to work here.
     */
    @Override
    public final void onProjectEvent(EngineResult engineResult) {
    }

    @Override
    public final void onProjectReady(ProjectHandle projectHandle) {
        ClipModelV2 clipModelV2 = new ClipModelV2();
        clipModelV2.setClipFilePath(this.task.videoUrl);
        ArrayList arrayList = new ArrayList(1);
        arrayList.add(clipModelV2);
        ClipInsertOperation clipInsertOperation = new ClipInsertOperation(0, arrayList, false, false, false);
        // The state listener is added before execute so it is in place when the insert reports its
        // result. With a null handle nothing happens, and the emitter is never called.
        if (projectHandle != null) {
            projectHandle.addStateListener(new ExportOperateListener(this, projectHandle));
        }
        if (projectHandle != null) {
            projectHandle.execute(clipInsertOperation);
        }
    }
}
