package unnamed;

import com.selvanex.mobile.engine.model.TrimedClipItemDataModel;

import java.util.List;

/**
 * Callback interface that reports the result of a trim (transcode) operation.
 *
 * <p>Implemented by callers of {@link ClipExportTask} to react to
 * success, failure, cancellation, and progress updates.
 */
public interface TrimProgressListener {
    /** Called when no further clip is left to export. */
    void onFinished(List<TrimedClipItemDataModel> list);

    /** Called when the trim operation is cancelled. */
    void onCancelled(List<TrimedClipItemDataModel> list);

    /** Called when the trim operation fails with an error. */
    void onFailed(List<TrimedClipItemDataModel> list);

    /** Called periodically while transcoding to report progress. */
    void onProgress(int progress);

    /** Called when the export of a clip has been started. */
    void onPrepared();
}
