/*
 * Receives the engine's export outcome for the ring video and reports it through the RingResult
 * and emitter held by ProjectLoadListener. onOutputSaved, onError and onCancel each write a result
 * code, resume the project that was paused before the export, and emit the result if the
 * subscriber has not disposed. onSuccess only resumes, and start and progress are ignored.
 */
package unnamed;

import com.selvanex.mobile.engine.project.export.ExportCallback;
import io.reactivex.ObservableEmitter;
import kotlin.jvm.internal.Intrinsics;

public final class RingExportCallback implements ExportCallback {

    final ExportOperateListener operateListener;

    RingExportCallback(ExportOperateListener exportOperateListener) {
        this.operateListener = exportOperateListener;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onProgress(float f) {
    }

    /**
     * The url arrives through onOutputSaved, which does the reporting; here the project is only
     * resumed.
     */
    @Override
    public final void onSuccess() {
        this.operateListener.project.resume();
    }

    @Override
    public final void onCancel() {
        // A cancel is reported as failure code -1, not as code 0 with no url.
        this.operateListener.loadListener.result.resultCode = -1;
        this.operateListener.project.resume();
        ObservableEmitter emitter = this.operateListener.loadListener.emitter;
        Intrinsics.checkNotNullExpressionValue(emitter, "it");
        // Skipping a disposed emitter avoids delivering to a subscriber that has gone away.
        if (!emitter.isDisposed()) {
            this.operateListener.loadListener.emitter.onNext(this.operateListener.loadListener.result);
        }
    }

    @Override
    public final void onError(int i, String str) {
        // The engine's error code is passed through unchanged, and the message is dropped.
        this.operateListener.loadListener.result.resultCode = i;
        this.operateListener.project.resume();
        ObservableEmitter emitter = this.operateListener.loadListener.emitter;
        Intrinsics.checkNotNullExpressionValue(emitter, "it");
        if (!emitter.isDisposed()) {
            this.operateListener.loadListener.emitter.onNext(this.operateListener.loadListener.result);
        }
    }

    @Override
    public final void onOutputSaved(String str) {
        // Code 0 together with the saved path is the success result.
        this.operateListener.loadListener.result.resultCode = 0;
        this.operateListener.loadListener.result.url = str;
        this.operateListener.project.resume();
        ObservableEmitter emitter = this.operateListener.loadListener.emitter;
        Intrinsics.checkNotNullExpressionValue(emitter, "it");
        if (!emitter.isDisposed()) {
            this.operateListener.loadListener.emitter.onNext(this.operateListener.loadListener.result);
        }
    }
}
