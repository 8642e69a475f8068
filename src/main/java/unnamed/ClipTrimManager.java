/*
 * Singleton that turns chosen media into trimmed clip models, runs them through a ClipExportTask
 * and relays the task's events to a MediaSelectionListener. startTrim probes each file and keeps
 * only files the probe marks as needing a transcode, filling in range, display size and encoder
 * type for each. It then stores the callback, creates the task, assigns its listener and clips,
 * and starts it. The inner listener maps onPrepared to onStart, onFinished to onLoaded,
 * onCancelled to onPause, onFailed to onFinish and onProgress to onProgress. cancel stops the
 * running task's exporter.
 */
package unnamed;

import teldedex.engine.base.QUtils;


import com.selvanex.mobile.engine.entity.VeMSize;
import com.selvanex.mobile.engine.entity.VeRange;
import com.selvanex.mobile.engine.model.TrimedClipItemDataModel;
import com.selvanex.mobile.engine.support.util.MediaInfoUtil;
import com.bradalio.gallery.model.GRange;
import com.bradalio.gallery.model.MediaModel;

import java.util.ArrayList;
import java.util.List;

public final class ClipTrimManager {
    private static ClipTrimManager instance;
    private NoOpTrimListener listener;
    private ClipExportTask task = null;
    /**
     * Assigned by startTrim just before the task starts, so the listener's callbacks reach the
     * most recent caller.
     */
    MediaSelectionListener callback;

    private ClipTrimManager() {
        this.listener = new NoOpTrimListener() {
            @Override
            public final void onPrepared() {
                callback.onStart();
            }

            @Override
            public final void onFinished(List<TrimedClipItemDataModel> list) {
                // Null or empty results send no callback.
                if (list == null || list.isEmpty()) {
                    return;
                }
                // Each clip becomes a MediaModel pointing at its exported file, keeping the
                // original path and the trimmed length.
                List<MediaModel> mediaModels = new ArrayList<>();
                for (TrimedClipItemDataModel pViewTrimClipItem : list) {
                    MediaModel.Builder builder = new MediaModel.Builder();
                    VeRange currentClipTrimVeRange = pViewTrimClipItem.mVeRangeInRawVideo;
                    MediaModel model = builder.filePath(pViewTrimClipItem.mExportPath)
                            .rawFilepath(pViewTrimClipItem.mRawFilePath)
                            .sourceType(0)
                            .duration(currentClipTrimVeRange.getmTimeLength())
                            .build();
                    mediaModels.add(model);
                }
                callback.onLoaded(mediaModels);
            }

            @Override
            public final void onCancelled(List<TrimedClipItemDataModel> list) {
                super.onCancelled(list);
                if (list == null || list.isEmpty()) {
                    return;
                }
                // ClipExportTask reports a cancelled export through onCancelled, which arrives
                // here as onPause.
                callback.onPause();
            }

            @Override
            public final void onFailed(List<TrimedClipItemDataModel> list) {
                if (list == null || list.isEmpty()) {
                    return;
                }
                List<MediaModel> mediaModels = new ArrayList<>();
                for (TrimedClipItemDataModel pViewTrimClipItem : list) {
                    MediaModel.Builder builder = new MediaModel.Builder();
                    VeRange currentClipTrimVeRange = pViewTrimClipItem.mVeRangeInRawVideo;
                    MediaModel model = builder.filePath(pViewTrimClipItem.mExportPath)
                            .rawFilepath(pViewTrimClipItem.mRawFilePath)
                            .sourceType(0)
                            .duration(currentClipTrimVeRange.getmTimeLength())
                            .build();
                    mediaModels.add(model);
                }
                callback.onFinish();
            }

            @Override
            public final void onProgress(int progress) {
                super.onProgress(progress);
                CallerLogger.log("VideoFileParser : progress = " + progress);
                callback.onProgress(progress);
            }
        };
    }

    /**
     * Created lazily on the first call and then reused, so every caller shares one task slot and
     * one callback.
     */
    public static ClipTrimManager getInstance() {
        if (instance == null) {
            instance = new ClipTrimManager();
        }
        return instance;
    }

    /**
     * Returns false, without touching the current callback or task, when no file needs transcoding
     * or no current project exists; otherwise it returns the result of startExport.
     */
    public final boolean startTrim(List<MediaModel> mediaModels, MediaSelectionListener callback) {
        List<TrimedClipItemDataModel> trimmedClips = new ArrayList<>();
        for (MediaModel pViewTrimVideoModel : mediaModels) {
            ClipProbe probe = ClipImportHelper.probeClip(pViewTrimVideoModel.getFilePath(), false, true);
            TrimedClipItemDataModel trimedClipItem = null;
            // Files the probe does not mark as needing a transcode produce no clip and are left
            // out of the export.
            if (probe.qClip != null && probe.needTranscode) {
                GRange trimRange = pViewTrimVideoModel.getRangeInFile();
                TrimedClipItemDataModel trimmedClip = new TrimedClipItemDataModel();
                trimmedClip.isImage = false;
                if (trimRange != null) {
                    // The trimmed range is stored as start and length; without a range, the whole
                    // duration from 0 is used.
                    trimmedClip.mVeRangeInRawVideo = new VeRange(trimRange.getLeftValue(), trimRange.getLength());
                } else {
                    trimmedClip.mVeRangeInRawVideo = new VeRange(0, (int) pViewTrimVideoModel.getDuration());
                }
                trimmedClip.mRawFilePath = pViewTrimVideoModel.getFilePath();
                QUtils.QVideoImportFormat qVideoImportFormat = probe.importFormat;
                VeMSize streamSize = probe.videoSize;
                int rotationDegree = pViewTrimVideoModel.getRotation();
                // Rotation is counted in quarter turns: 90 or 270 degrees (1 or 3) swap width and
                // height for the display size, while 180 (2) does not.
                int blockRotation = rotationDegree / 90;
                boolean switchWH = blockRotation == 1 || blockRotation == 3;
                VeMSize streamSizeVe = ClipImportHelper.computeDisplaySize(qVideoImportFormat, streamSize, switchWH);
                trimmedClip.mStreamSizeVe = new VeMSize(streamSizeVe.width, streamSizeVe.height);
                trimmedClip.mEncType = MediaInfoUtil.getEncType(probe.importFormat);
                trimmedClip.bCropFeatureEnable = probe.needTranscode;
                trimedClipItem = trimmedClip;
            }
            // The probed engine clip is released whether or not a trimmed clip was made from it.
            if (probe.qClip != null) {
                probe.qClip.unInit();
            }
            if (trimedClipItem != null) {
                trimmedClips.add(trimedClipItem);
            }
        }
        if (trimmedClips.isEmpty()) {
            return false;
        }
        if (ProjectSource.getInstance().getCurrentProject() == null) {
            return false;
        }
        // A new task replaces any previous one; the earlier task is not cancelled here.
        this.callback = callback;
        task = new ClipExportTask(AppContextProvider.getAppContext());
        task.listener = listener;
        task.clips = trimmedClips;
        return task.startExport();
    }

    /**
     * Cancels only the exporter of the latest task; the task itself stays in place.
     */
    public final void cancel() {
        if (task != null) {
            ClipExportTask clipTask = task;
            if (clipTask.exporter != null) {
                clipTask.exporter.cancel();
            }
        }
    }
}
