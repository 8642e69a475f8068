/*
 * Exports a list of trimmed clips one at a time to new MP4 files and reports one combined progress
 * value for the whole batch. startExport sums the clip lengths, sets currentIndex to 0 and calls
 * exportNext. exportNext skips unusable clips, builds a storyboard for the current clip, applies
 * rotation, output size and range, and starts an ExportManager. In exportCallback, onOutputSaved
 * records the result, frees the storyboard, advances currentIndex and calls exportNext again;
 * onFinished fires once nothing is left. clips and listener must be assigned before startExport.
 */
package unnamed;

import teldedex.engine.base.QRange;
import teldedex.engine.clip.QClip;
import teldedex.engine.storyboard.QStoryboard;

import android.content.Context;

import com.selvanex.mobile.engine.entity.VeMSize;
import com.selvanex.mobile.engine.entity.VeRange;
import com.selvanex.mobile.engine.model.TrimedClipItemDataModel;
import com.selvanex.mobile.engine.model.VideoInfo;
import com.selvanex.mobile.engine.model.export.VideoExportParamsModel;
import com.selvanex.mobile.engine.project.export.ExportManager;
import com.selvanex.mobile.engine.support.util.MediaInfoUtil;
import com.selvanex.mobile.engine.support.util.StoryboardInfoUtil;
import com.selvanex.mobile.engine.support.util.StoryboardOps;

import java.io.File;
import java.util.List;

public final class ClipExportTask {
    /**
     * Replaced for every clip that starts exporting; cancelExport and outside callers cancel
     * whichever instance is current.
     */
    volatile ExportManager exporter;
    QStoryboard storyboard;
    List<TrimedClipItemDataModel> clips;
    TrimProgressListener listener;
    Context context;
    /**
     * Index into clips of the clip being exported; it is -1 before startExport, and exportNext
     * returns false while it is negative.
     */
    int currentIndex = -1;
    /**
     * Sum of all clip range lengths, used as the 100 percent base for batch progress; clips with a
     * null range add nothing.
     */
    int totalDuration = 0;
    private String transFilePath = "trans_file_path";
    /**
     * Default true: an export error ends the batch with onFailed rather than moving on to the next
     * clip.
     */
    public boolean continueOnError = true;
    public boolean notifyProgress = true;
    private EmptyExportCallback exportCallback = new EmptyExportCallback() {
        @Override
        public final void onSuccess() {
        }

        @Override
        public final void onProgress(float progress) {
            // Truncated per-clip percentage; it becomes 0 when clips is null and is passed on
            // unscaled when totalDuration is 0 or notifyProgress is false.
            int progressInt = (int) progress;
            if (notifyProgress) {
                if (clips == null) {
                    progressInt = 0;
                } else if (totalDuration > 0) {
                    // Each finished clip (index below currentIndex) adds its share of
                    // totalDuration, truncated to a whole percent.
                    int overallProgress = 0;
                    for (int i = 0; i < clips.size(); i++) {
                        if (currentIndex > i) {
                            TrimedClipItemDataModel clip = clips.get(i);
                            if (clip != null) {
                                VeRange range = clip.mVeRangeInRawVideo;
                                if (range != null) {
                                    overallProgress += (int) ((range.getmTimeLength() * 100.0f) / totalDuration);
                                }
                            }
                        }
                    }
                    TrimedClipItemDataModel currentClip = clips.get(currentIndex);
                    // The current clip's whole-percent share is scaled by its own progress.
                    // Example: lengths 4000 and 6000, totalDuration 10000, currentIndex 1,
                    // progress 50: the first clip adds 40, the second's share of 60 times 50/100
                    // adds 30, so 70 is reported.
                    float remaining = (int) ((currentClip.mVeRangeInRawVideo.getmTimeLength() * 100.0f) / totalDuration) * progressInt / 100.0f;
                    progressInt = (int) (overallProgress + remaining);
                }
            }
            if (listener != null) {
                listener.onProgress(progressInt);
            }
        }

        @Override
        public final void onOutputSaved(String mExportPath) {
            // Any existing media store entry for the output path is removed, and a new one is
            // inserted with the probed video info.
            MediaStoreHelper.deleteFromMediaStore(context, mExportPath);
            VideoInfo videoInfo = MediaInfoUtil.getVideoInfo(mExportPath);
            MediaStoreHelper.insertIntoMediaStore(context, mExportPath, videoInfo);
            // The bounds check guards the index before the saved path and the exported flag are
            // written onto the clip.
            if (currentIndex >= 0 && currentIndex < clips.size()) {
                TrimedClipItemDataModel clip = clips.get(currentIndex);
                if (clip != null) {
                    clip.mExportPath = mExportPath;
                    clip.isExported = true;
                }
            }
            // Advancing before exportNext makes it start with the following clip; without this
            // step the same clip would be exported again.
            currentIndex++;
            if (exporter != null) {
                exporter.cancel();
            }
            if (storyboard != null) {
                storyboard.unInit();
                storyboard = null;
            }
            boolean hasNext = exportNext();
            if (!hasNext && listener != null) {
                listener.onFinished(clips);
            }
        }

        @Override
        public final void onError(int errCode, String errMsg) {
            if (errCode == 11 && context != null) {
                ToastUtils.show(context, R.string.xiaoying_str_com_msg_low_diskspace_warning, 0);
            }
            if (currentIndex >= 0 && currentIndex < clips.size()) {
                clips.get(currentIndex);
            }
            // If continueOnError is false, exporting resumes through exportNext from the next
            // index. Otherwise the listener gets onFailed and no further clip starts.
            if (!continueOnError) {
                currentIndex++;
                boolean hasNext = exportNext();
                if (!hasNext && listener != null) {
                    listener.onFinished(clips);
                }
            } else if (listener != null) {
                TrimProgressListener trimListener = listener;
                List<TrimedClipItemDataModel> clipsList = clips;
                StringBuilder errMsgBuilder = new StringBuilder();
                errMsgBuilder.append("nErrCode:").append(errCode).append(";errMsg").append(errMsg);
                // onFailed receives the whole list, where clips that succeeded before the error
                // already carry mExportPath and isExported.
                trimListener.onFailed(clipsList);
            }
        }

        @Override
        public final void onCancel() {
            if (listener != null) {
                listener.onCancelled(clips);
            }
        }
    };

    public ClipExportTask(Context context) {
        this.context = context;
    }

    // appends "_N" to the base name until no file exists at the path
    private static String buildUniquePath(String coverDir, String baseName, String extension) {
        // coverDir is joined to the name with no separator added. Example: if VM_importvideo_5.mp4
        // already exists, the next candidates are VM_importvideo_5_0.mp4, then _1, and so on.
        String basePath = new StringBuilder(coverDir).append(baseName).append(extension).toString();
        String filePath = basePath;
        int i = 0;
        while (true) {
            File file = new File(filePath);
            if (!file.isFile() || !file.exists()) {
                return filePath;
            }
            filePath = new StringBuilder(coverDir).append(baseName).append("_").append(i).append(extension).toString();
            i++;
        }
    }

    /**
     * Starts exporting the first usable clip at or after currentIndex and returns true once one
     * has started. It returns false when the index runs past the list; each rejected clip advances
     * currentIndex.
     */
    final boolean exportNext() {
        while (currentIndex >= 0) {
            if (currentIndex >= clips.size()) {
                return false;
            }
            TrimedClipItemDataModel clip = clips.get(currentIndex);
            // Clips without a positive stream width and height cannot set an output size, so they
            // are skipped.
            if (clip == null ||
                    clip.mStreamSizeVe == null ||
                    clip.mStreamSizeVe.width <= 0 ||
                    clip.mStreamSizeVe.height <= 0) {
                currentIndex++;
                continue;
            }
            if (storyboard != null) {
                storyboard.unInit();
                storyboard = null;
            }
            storyboard = StoryboardOps.createStoryboard(clip);
            if (storyboard != null && storyboard.getClipCount() != 0) {
                QClip qClip = storyboard.getClip(0);
                if (qClip == null) {
                    currentIndex++;
                    continue;
                }
                // A positive rotation is set on the engine clip. For 90 or 270 degrees modulo 360
                // the output width and height are swapped; for example, 450 gives 90 and swaps.
                if (clip.mRotate.intValue() > 0) {
                    qClip.setProperty(12315, clip.mRotate.intValue());
                    if (clip.mRotate.intValue() % 360 == 90
                            || clip.mRotate.intValue() % 360 == 270) {
                        VeMSize veMSize = clip.mStreamSizeVe;
                        // Three XOR steps swap width and height in place on the clip's own size
                        // object, so the model keeps the swapped size.
                        veMSize.width = veMSize.width ^ clip.mStreamSizeVe.height;
                        veMSize.height = veMSize.width ^ clip.mStreamSizeVe.height;
                        veMSize.width = veMSize.width ^ clip.mStreamSizeVe.height;
                    }
                }
                StoryboardInfoUtil.setOutputSize(storyboard, new VeMSize(clip.mStreamSizeVe.width, clip.mStreamSizeVe.height));
                VeRange veRange = clip.mVeRangeInRawVideo;
                // The range is passed as start and length, with a negative start clamped to 0.
                int nClipStart = veRange.getmPosition();
                int nClipEnd = veRange.getmTimeLength();
                QRange qRangeClip = new QRange();
                if (nClipStart < 0) {
                    nClipStart = 0;
                }
                qRangeClip.set(0, nClipStart);
                qRangeClip.set(1, nClipEnd);
                if (qClip.setProperty(12292, qRangeClip) != 0) {
                    currentIndex++;
                    continue;
                }
                // The new exporter reports to exportCallback, which continues the chain when this
                // clip's output is saved.
                exporter = new ExportManager(false, storyboard, exportCallback);
                VideoExportParamsModel exportInfo = new VideoExportParamsModel();
                exportInfo.encodeType = StoryboardOps.getEncodeType();
                exportInfo.decodeType = StoryboardOps.getDecodeType();
                String curFileName = "VM_importvideo_" + System.currentTimeMillis();
                String outputPath = buildUniquePath(CoverTitleStore.getCoverDirForName(transFilePath),
                        curFileName, ".mp4");
                exportInfo.assignedPath = outputPath;
                // Only a zero return counts as started, followed by onPrepared; any other return
                // skips the clip at the bottom of the loop.
                if (exporter.exportWithCodec(exportInfo, clip.mStreamSizeVe, clip.mEncType) == 0) {
                    if (listener != null) {
                        listener.onPrepared();
                    }
                    return true;
                }
            }
            currentIndex++;
        }
        return false;
    }

    /**
     * Returns false without starting when context is null or clips is null or empty. Otherwise it
     * returns whether any clip started exporting, and shows an import-failure toast if none did.
     */
    public final boolean startExport() {
        if (context == null || clips == null || clips.size() <= 0) {
            return false;
        }
        int totalDuration = 0;
        for (int i = 0; i < clips.size(); i++) {
            TrimedClipItemDataModel clip = clips.get(i);
            if (clip != null) {
                VeRange range = clip.mVeRangeInRawVideo;
                if (range != null) {
                    totalDuration += range.getmTimeLength();
                }
            }
        }
        this.totalDuration = totalDuration;
        currentIndex = 0;
        boolean createExporterSuc = exportNext();
        if (!createExporterSuc) {
            ToastUtils.show(context, R.string.xiaoying_str_ve_msg_external_file_import_fail, 0);
        }
        return createExporterSuc;
    }

    public final void cancelExport() {
        if (exporter != null) {
            exporter.cancel();
        }
    }
}
