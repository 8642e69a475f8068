/*
 * Exports a list of trimmed clips one after another into new .mp4 files. start sums the trim
 * lengths and sets clipIndex to 0. exportNext then builds a one-clip storyboard for the current
 * clip, applies rotation, stream size and trim range, and starts an asynchronous export. The
 * export callback drives the loop: onOutputSaved registers the file with the media store, records
 * it on the clip, frees the storyboard, advances clipIndex and calls exportNext again. onError
 * either skips the clip or stops, depending on abortOnError. clipIndex, storyboard, exporter and
 * totalDuration are shared between these paths.
 */
package unnamed;

import teldedex.engine.base.QRange;
import teldedex.engine.clip.QClip;
import teldedex.engine.storyboard.QStoryboard;

import android.content.Context;

import com.selvanex.mobile.engine.core.util.MediaSizeUtil;
import com.selvanex.mobile.engine.core.util.StoryboardInfoUtil;
import com.selvanex.mobile.engine.core.util.StoryboardOps;
import com.selvanex.mobile.engine.entity.VeMSize;
import com.selvanex.mobile.engine.entity.VeRange;
import com.selvanex.mobile.engine.model.TrimedClipItemDataModel;
import com.selvanex.mobile.engine.model.VideoInfo;
import com.selvanex.mobile.engine.model.export.VideoExportParamsModel;
import com.selvanex.mobile.engine.project.export.ExportManager;

import java.io.File;
import java.util.List;

/**
 * External file import workflow helper.
 * Processes trimmed clips one by one via export, releasing resources after each clip.
 */
public final class ExternalClipImporter {
    
    Context context;
    /**
     * Must be set before start, which returns false on a null or empty list.
     */
    public List<TrimedClipItemDataModel> clips;
    private QStoryboard storyboard;
    /**
     * Declared volatile so a cancel from another thread sees the exporter last assigned.
     */
    volatile ExportManager exporter;
    /**
     * Stays -1 until start; after that it is the clip being exported, and it reaches clips.size()
     * when the list is done.
     */
    int clipIndex = -1;
    /**
     * Sum of trim lengths computed by start; onProgress uses it to scale each clip's progress into
     * an overall value.
     */
    int totalDuration = 0;
    /**
     * Passed to CoverTitleStore to pick the output directory.
     */
    private String transFilePathKey = "trans_file_path";

    /**
     * When true, an error stops the run and reports onClipsSelected; when false, the failed clip
     * is skipped.
     */
    public boolean abortOnError = true;
    /**
     * When false, onProgress forwards the engine value unscaled.
     */
    public boolean progressEnabled = true;
    public ClipSelectionListener listener;
    private EmptyExportCallback exportCallback = new EmptyExportCallback() {
        @Override
        public void onSuccess() {
            if (listener != null) {
                listener.onClipsRemoved(clips);
            }
        }

        @Override
        public void onCancel() {
            if (listener != null) {
                listener.onPickerClosed();
            }
        }

        @Override
        public void onOutputSaved(String strOutputFile) {
            // Removes any media store entry already at this path, then inserts it again with
            // freshly read video info.
            MediaStoreHelper.deleteFromMediaStore(context, strOutputFile);
            VideoInfo info = MediaSizeUtil.getVideoInfo(strOutputFile);
            MediaStoreHelper.insertIntoMediaStore(context, strOutputFile, info);
            if (clipIndex >= 0 && clipIndex < clips.size()) {
                TrimedClipItemDataModel destClip = clips.get(clipIndex);
                if (destClip != null) {
                    destClip.mExportPath = strOutputFile;
                    destClip.isExported = true;
                }
                if (listener != null) {
                    listener.onClipRemoved(destClip);
                }
            }

            // Advanced even when clipIndex was out of range, so exportNext starts at the following
            // clip.
            clipIndex = clipIndex + 1;

            // The finished exporter is cancelled and the storyboard freed before exportNext
            // assigns new ones, because releaseStoryboard frees only the storyboard currently
            // held.
            if (exporter != null) exporter.cancel();
            releaseStoryboard();
            boolean canContinueExport = exportNext();
            // A false result means no remaining clip could be started, so the run ends here with
            // the full list.
            if (!canContinueExport && listener != null) {
                listener.onClipsReplaced(clips);
            }
        }

        @Override
        public void onError(int nErrCode, String errMsg) {
            // Error code 11 also shows a warning toast when a context is present.
            if (nErrCode == 11) {
                if (context != null) {
                    ToastUtils.show(context, R.string.xiaoying_str_com_msg_low_diskspace_warning, 0);
                }
            }
            TrimedClipItemDataModel clipDataModel;
            if (clipIndex >= 0 && clipIndex < clips.size()) {
                clipDataModel = clips.get(clipIndex);

                if (listener != null) {
                    listener.onClipAdded(clipDataModel);
                }
            }


            if (!abortOnError) {
                // skip the failed clip and go on with the next one
                clipIndex = clipIndex + 1;
                if (exporter != null) exporter.cancel();
                releaseStoryboard();
                boolean canContinueExport = exportNext();
                if (!canContinueExport && listener != null) {
                    listener.onClipsReplaced(clips);
                }

                return;
            }

            // clipIndex stays on the failed clip, and no further export starts.
            if (listener != null) {
                listener.onClipsSelected(clips);
            }
        }

        @Override
        public void onProgress(float position) {
            // Treats the engine value as a percent of the current clip and maps it to a percent of
            // all clips. Example: lengths 3000 and 1000 give totalDuration 4000. At clipIndex 1
            // with 50 reported, finished clips give 75 and the current clip's share is 25, so 75 +
            // 12.5 truncates to 87.
            int progress = (int) position;
            if (progressEnabled) {
                if (clips == null) {
                    progress = 0;
                } else if (totalDuration > 0) {
                    int out = 0;
                    for (int i = 0; i < clips.size(); i++) {
                        if (clipIndex > i) {
                            TrimedClipItemDataModel tmpClip = clips.get(i);
                            if (tmpClip == null || tmpClip.mVeRangeInRawVideo == null) continue;
                            // Each finished clip's share is truncated separately, so the sum can
                            // fall a few points short of the exact value.
                            out = (int) (out + tmpClip.mVeRangeInRawVideo.getmTimeLength() * 100f / totalDuration);
                        }
                    }
                    TrimedClipItemDataModel tmpClip = clips.get(clipIndex);
                    int currentPer = ((int) (tmpClip.mVeRangeInRawVideo.getmTimeLength() * 100f / totalDuration));
                    progress = (int) (out + (currentPer * progress) / 100f);
                }
            }
            if (listener != null) {
                listener.onPositionChanged(progress);
            }
        }
    };

    public ExternalClipImporter(Context context) {
        this.context = context;
    }

    //辅助函数
    private static String uniqueFilePath(String directory, String baseName, String extension) {
        // The directory is joined without a separator, so it must already end with one. If the
        // name exists, the suffixes _0, _1 and so on are tried until a free path is found.
        String outTrimFileVideo = directory + baseName + extension;
        int indexTmp = 0;
        while (true) {
            File destDir = new File(outTrimFileVideo);
            boolean canExport = destDir.isFile() && destDir.exists();
            if (canExport) {
                outTrimFileVideo = directory + baseName + "_" + indexTmp + extension;
            } else {
                break;
            }
            indexTmp++;
        }
        return outTrimFileVideo;
    }

    /**
     * Clips or ranges that are null add nothing.
     */
    private int totalLength() {
        int totalLength = 0;
        for (int i = 0; i < clips.size(); i++) {
            TrimedClipItemDataModel tmpClip = clips.get(i);
            if (tmpClip == null || tmpClip.mVeRangeInRawVideo == null) continue;
            totalLength += tmpClip.mVeRangeInRawVideo.getmTimeLength();
        }
        return totalLength;
    }

    /**
     * Starts from the current clipIndex and advances past each clip that cannot be exported.
     * Returns true once an export has started, leaving the callback to continue, or false when the
     * list runs out. Clips with no size, or with a non-positive width or height, are skipped.
     */
    boolean exportNext() {
        while (clipIndex >= 0 && clipIndex < clips.size()) {
            TrimedClipItemDataModel data = clips.get(clipIndex);

            if (data == null || data.mStreamSizeVe == null || data.mStreamSizeVe.width <= 0 || data.mStreamSizeVe.height <= 0) {
                clipIndex++;
                return exportNext();
            }

            storyboard = StoryboardOps.createStoryboard(data);

            if (storyboard == null || storyboard.getClipCount() == 0) {
                releaseStoryboard();
                clipIndex++;
                continue;
            }

            QClip clip = storyboard.getClip(0);

            if (clip != null) {
                if (data.mRotate > 0) {
                    clip.setProperty(12315, data.mRotate);
                    // Quarter turns swap width and height in the clip's own size object, which
                    // then serves as both the stream size and the export size.
                    if (data.mRotate % 360 == 90 || data.mRotate % 360 == 270) {
                        int tmpWidth = data.mStreamSizeVe.width;
                        data.mStreamSizeVe.width = data.mStreamSizeVe.height;
                        data.mStreamSizeVe.height = tmpWidth;
                    }
                }
                StoryboardInfoUtil.setStreamSize(storyboard, new VeMSize(data.mStreamSizeVe.width, data.mStreamSizeVe.height));
                VeRange trimRange = data.mVeRangeInRawVideo;
                int startPos = trimRange.getmPosition();
                int duration = trimRange.getmTimeLength();
                QRange qRange = new QRange();
                // A negative trim start is logged and clamped to 0.
                if (startPos < 0) {
                    android.util.Log.w("ExternalClipImporter", "negative trim start " + startPos);
                    startPos = 0;
                }
                // Slot 0 holds the start and slot 1 the length, both taken from the clip's trim
                // range.
                qRange.set(0, startPos);
                qRange.set(1, duration);
                // The export begins only when the range property is accepted with 0.
                if (clip.setProperty(12292, qRange) == 0) {
                    exporter = new ExportManager(false, storyboard, exportCallback);
                    VideoExportParamsModel out = new VideoExportParamsModel();
                    out.encodeType = StoryboardOps.getEncodeType();
                    out.decodeType = StoryboardOps.getDecodeType();
                    // A timestamp name, which uniqueFilePath makes unique if a file with it
                    // already exists.
                    String tempFileName = "VM_importvideo_" + System.currentTimeMillis();
                    out.assignedPath = uniqueFilePath(CoverTitleStore.getCoverDirForName(transFilePathKey), tempFileName, ".mp4");
                    //导出处理后的视频
                    if (exporter.exportWithCodec(out, data.mStreamSizeVe, data.mEncType) == 0) {
                        // Sent each time a clip's export starts.
                        if (listener != null) listener.onPickerReset();
                        return true;
                    }
                }
            }
            // Every failure after the storyboard exists ends up here, freeing it before the next
            // clip.
            releaseStoryboard();
            clipIndex++;
        }
        return false;
    }

    void releaseStoryboard() {
        if (storyboard != null) {
            storyboard.unInit();
            storyboard = null;
        }
    }


    /**
     * Cancels only the export in progress; clipIndex and the storyboard are left as they are.
     */
    public void cancel() {
        if (exporter != null) {
            exporter.cancel();
        }
    }

    /**
     * Shows a failure toast when no clip could begin exporting.
     */
    public boolean start() {
        if (context == null || clips == null || clips.size() <= 0) return false;
        totalDuration = totalLength();
        clipIndex = 0;
        boolean success = exportNext();
        if (!success) {
            ToastUtils.show(context, R.string.xiaoying_str_ve_msg_external_file_import_fail, 0);
        }
        return success;
    }

    /**
     * Drops the exporter reference without cancelling it, then frees the storyboard.
     */
    public void reset() {
        if (exporter != null) {
            exporter = null;
        }
        releaseStoryboard();
    }
}
