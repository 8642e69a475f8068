/*
 * Drives one storyboard export through the engine's producer. A subclass sets the storyboard,
 * parameters and paths, calls prepareExport and then startProducer, which opens a stream over the
 * storyboard and starts the producer. Engine state callbacks become progress, cancel, error or
 * success events, posted to the main thread through one handler so they reach the callback in the
 * order posted. cancel may come at any time; it marks the run so that the final stopped state
 * reports a cancel.
 */
package com.selvanex.mobile.engine.project.export;

import teldedex.engine.base.IQSessionStateListener;
import teldedex.engine.base.QSessionState;
import teldedex.engine.base.QSessionStream;
import teldedex.engine.base.QSessionStreamOpenParam;
import teldedex.engine.producer.QProducer;
import teldedex.engine.storyboard.QStoryboard;

import android.os.Handler;
import android.os.Looper;

import com.selvanex.mobile.engine.entity.VeMSize;
import com.selvanex.mobile.engine.error.ExportError;
import com.selvanex.mobile.engine.model.export.VideoExportParamsModel;
import com.selvanex.mobile.engine.model.storyboard.WatermarkIdlWrapper;

/**
 * Runs one export of a storyboard through the engine's producer and reports it to the callback on
 * the main thread: start, progress (0 to 100), the saved file, success, error or cancel.
 */
public abstract class ExportBase {
    protected QStoryboard mStoryboard;
    protected VideoExportParamsModel exportParams;
    protected String exportPath;
    protected WatermarkIdlWrapper watermark;
    private final ExportCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private QProducer producer;
    /**
     * volatile because cancel and the engine's state callback may run on different threads.
     */
    private volatile boolean cancelled;

    protected ExportBase(ExportCallback callback) {
        this.callback = callback;
    }

    /** Stops a running export before a new one. */
    protected void prepareExport() {
        cancelled = false;
        // Dropping the old producer makes its later stopped state fail the producer == current
        // check, so it reports a cancel rather than a result.
        if (producer != null) {
            producer.cancel();
            producer = null;
        }
    }

    /** format is the video codec, or 10 for GIF. */
    protected int startProducer(String path, VeMSize size, int format) {
        if (mStoryboard == null || path == null) {
            reportError(2, "no storyboard or target", false);
            // Code 2 is reported and returned when there is no storyboard or target path; nothing
            // is opened.
            return 2;
        }
        QSessionStreamOpenParam param = new QSessionStreamOpenParam();
        if (size != null) {
            param.mFrameSize.mWidth = size.width;
            param.mFrameSize.mHeight = size.height;
            param.mRenderTargetSize.mWidth = size.width;
            param.mRenderTargetSize.mHeight = size.height;
        }
        QSessionStream stream = new QSessionStream();
        int err = stream.open(1, mStoryboard, param);
        if (err != 0) {
            reportError(err, "open stream failed", false);
            return err;
        }
        final int duration = mStoryboard.getDuration();
        final QProducer current = new QProducer();
        producer = current;
        producer.init(mStoryboard.getEngine(), new IQSessionStateListener() {
            @Override
            public int onSessionStatus(QSessionState state) {
                if (state.getStatus() == QSessionState.STATUS_RUNNING) {
                    // Percent of the storyboard length: a current time of 5000 in a length of
                    // 20000 gives 25; a zero length reports 100 instead of dividing by zero.
                    float progress = duration == 0 ? 100f : state.getCurrentTime() * 100f / duration;
                    handler.post(() -> callback.onProgress(progress));
                } else if (state.getStatus() == QSessionState.STATUS_STOPPED) {
                    // The stream is closed on every stop, whatever the outcome.
                    stream.close();
                    if (cancelled || producer != current) {
                        handler.post(callback::onCancel);
                    } else if (state.getErrorCode() != 0) {
                        reportError(state.getErrorCode(), "export failed", true);
                    } else {
                        // onOutputSaved receives the exportPath field, not the path argument; both
                        // calls share one post so they run back to back.
                        handler.post(() -> {
                            callback.onOutputSaved(exportPath);
                            callback.onSuccess();
                        });
                    }
                }
                return 0;
            }
        });
        producer.setProperty(QProducer.PROP_TARGET_FILE, path);
        producer.setProperty(QProducer.PROP_DURATION, duration);
        producer.activeStream(stream);
        // onStart is posted before start runs, so a failed start reaches the callback as onStart
        // followed by onError.
        handler.post(callback::onStart);
        err = producer.start();
        if (err != 0) {
            stream.close();
            producer = null;
            reportError(err, "start producer failed", false);
        }
        return err;
    }

    public void cancel() {
        cancelled = true;
        if (producer != null) {
            producer.cancel();
        }
    }

    /** Tells the callback; fromEngine marks errors the producer reported. */
    protected void reportError(int code, String message, boolean fromEngine) {
        // The last error code is overwritten, while its message grows by appending each new
        // message to the earlier ones; the callback gets only this message.
        ExportManager.lastError.code = code;
        ExportManager.lastError.message = (ExportManager.lastError.message == null ? "" : ExportManager.lastError.message) + message;
        handler.post(() -> callback.onError(code, message));
    }
}
