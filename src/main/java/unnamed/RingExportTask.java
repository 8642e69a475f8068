/*
 * Decides whether a video can serve as a ring as it is or must be re-exported, and emits a
 * RingResult either way. It opens the file as an engine clip in a temporary storyboard to read the
 * frame rate, and reads the duration and frame size from the file. A source that fits is returned
 * with code 0 and its own path. Any other source goes to ProjectDao.loadProject, after which
 * ProjectLoadListener and the export callbacks finish the result, and any engine init or insert
 * failure is emitted as that nonzero code.
 */
package unnamed;

import android.util.Log;

import teldedex.engine.clip.QClip;
import teldedex.engine.clip.QMediaSource;
import teldedex.engine.storyboard.QStoryboard;

import com.selvanex.mobile.component.videoring.RingResult;
import com.selvanex.mobile.engine.EngineFacade;
import com.selvanex.mobile.engine.base.utils.MediaSizeUtil;
import com.selvanex.mobile.engine.base.utils.StoryboardOps;
import com.selvanex.mobile.engine.entity.VeMSize;
import com.selvanex.mobile.engine.model.VideoInfo;
import com.selvanex.mobile.engine.project.ProjectDao;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleEmitter;

final class RingExportTask<T> implements SingleOnSubscribe<RingResult> {
    final String videoUrl;

    final RingExportProvider provider;

    RingExportTask(RingExportProvider ringExportProvider, String str) {
        this.provider = ringExportProvider;
        this.videoUrl = str;
    }

    @Override
    public final void subscribe(SingleEmitter<RingResult> emitter) {
        Intrinsics.checkNotNullParameter(emitter, "it");
        RingResult ringResult = new RingResult();
        QStoryboard qStoryboard = new QStoryboard();
        int init = qStoryboard.init(EngineFacade.getEngine(), null);
        // Each failure path calls unInit on the engine objects created so far, then emits the
        // engine's code. The emitter check skips a subscriber that has already disposed.
        if (init != 0) {
            qStoryboard.unInit();
            ringResult.resultCode = init;
            if (!emitter.isDisposed()) {
                emitter.onSuccess(ringResult);
            }
            return;
        }
        QClip qClip = new QClip();
        QMediaSource qMediaSource = new QMediaSource(0, false, this.videoUrl);
        int init2 = qClip.init(EngineFacade.getEngine(), qMediaSource);
        if (init2 != 0) {
            ringResult.resultCode = init2;
            qStoryboard.unInit();
            qClip.unInit();
            if (!emitter.isDisposed()) {
                emitter.onSuccess(ringResult);
            }
            return;
        }
        // The clip is inserted before the frame rate is read, because the rate comes from the
        // storyboard.
        int insertClip = qStoryboard.insertClip(qClip, 0);
        if (insertClip != 0) {
            ringResult.resultCode = insertClip;
            qStoryboard.unInit();
            qClip.unInit();
            if (!emitter.isDisposed()) {
                emitter.onSuccess(ringResult);
            }
            return;
        }
        int fps = StoryboardOps.getFps(qStoryboard);
        VideoInfo videoInfo = MediaSizeUtil.getVideoInfo(this.videoUrl);
        int duration = videoInfo.duration;
        VeMSize veMSize = new VeMSize(videoInfo.frameWidth, videoInfo.frameHeight);
        Log.d("RingHelper", "[onExport] original: " + fps + " " + duration + " " + veMSize.width + " " + veMSize.height);
        // Both engine objects are released before the check, so neither path below holds them.
        qStoryboard.unInit();
        qClip.unInit();
        // A source that already fits the ring limits is handed back as is
        if (fps <= 30 && duration >= 8000 && duration <= 45000 && Math.abs(((double) veMSize.height) / ((double) veMSize.width) - (((double) 16) / ((double) 9))) < 0.1d) {
            ringResult.resultCode = 0;
            ringResult.url = this.videoUrl;
            if (!emitter.isDisposed()) {
                emitter.onSuccess(ringResult);
            }
            return;
        }
        // From here the result is filled and emitted by the load and export callbacks.
        ProjectDao.getInstance().loadProject(new ProjectLoadListener(this, ringResult, emitter));
    }
}
