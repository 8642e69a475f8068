/*
 * Gives the ring SDK video conversion and an analytics hook that records nothing. createRing runs
 * a RingExportTask on an io thread and hands its RingResult to the caller's RingCallback on the
 * main thread through RingResultObserver. exportRingVideo is the last step of that task's
 * re-export path. It builds full export parameters from the project, fixes the storyboard at 1080
 * by 1920 and exports to a new file in the data path.
 */
package unnamed;

import android.content.Context;

import com.selvanex.mobile.component.videoring.AnalyticsTracker;
import com.selvanex.mobile.component.videoring.RingCallback;
import com.selvanex.mobile.engine.base.utils.StoryboardInfoUtil;
import com.selvanex.mobile.engine.entity.VeMSize;
import com.selvanex.mobile.engine.model.export.VideoExportParamsModel;
import com.selvanex.mobile.engine.project.ProjectHandle;
import com.selvanex.mobile.engine.project.export.ExportCallback;
import com.selvanex.mobile.engine.project.storyboard.EffectHandle;
import com.selvanex.mobile.engine.storage.FileUtil;

import java.util.HashMap;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.Single;

public final class RingExportProvider implements AnalyticsTracker {
    RingExportProvider() {
    }

    @Override
    public final void createRing(String str, RingCallback callback) {
        // str is the source video that RingExportTask checks or re-exports; the Single is
        // subscribed at once.
        Single.create(new RingExportTask(this, str)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((SingleObserver) new RingResultObserver(callback));
    }

    @Override
    public final void trackEvent(String eventName, HashMap<String, String> hashMap) {
        // Only checks that both arguments are non-null; nothing is recorded.
        Intrinsics.checkNotNullParameter(eventName, "eventName");
        Intrinsics.checkNotNullParameter(hashMap, "hashMap");
    }

    public static final void exportRingVideo(ProjectHandle projectHandle, ExportCallback exportCallback) {

        Context context = AppContextProvider.getAppContext();
        String str = projectHandle.getProjectId();

        EffectHandle effectHandle = projectHandle.getEffectHandle();
        Intrinsics.checkNotNullExpressionValue(effectHandle, "qeWorkSpace.storyboardAPI");
        VideoExportParamsModel createExportParamsFull = ExportParamsFactory.createExportParamsFull(context, false, str, 2, null, true, effectHandle.getDuration(), "", false);
        Intrinsics.checkNotNullExpressionValue(createExportParamsFull, "ProjectExportPreManager.\u2026dAPI.duration, \"\", false)");
        // The storyboard and the export both use 1080 by 1920, the same 16:9 height-to-width ratio
        // that RingExportTask accepts unchanged.
        StoryboardInfoUtil.setStoryboardSize(projectHandle.getStoryboard(), new VeMSize(1080, 1920));
        // The file name is VM_Video_, then the current time in milliseconds, then _ring and .mp4.
        // FileUtil.getFreeFileName is asked for it in the data path, giving for example
        // VM_Video_<millis>_ring.mp4.
        StringBuilder sb = new StringBuilder("_");
        sb.append(System.currentTimeMillis());
        String sb2 = sb.toString();
        createExportParamsFull.assignedPath = FileUtil.getFreeFileName(PathConfig.getDataPath(), "VM_Video" + sb2 + "_ring", ".mp4", 0);
        projectHandle.export(exportCallback).startExport(createExportParamsFull, new VeMSize(1080, 1920));
    }
}
