/*
 * Starts exports of a storyboard through startProducer, inherited from ExportBase. The entry
 * points differ in how they pick the output size and the producer's last argument. The export
 * methods lock the instance, replace the shared static lastError, check their inputs, call
 * prepareExport, record exportParams and exportPath, and then return startProducer's result; on
 * failure they return 2. The storyboard comes from the constructor, except in exportTrimmedVideo,
 * which builds one from a video file. The watermark path also edits the storyboard (watermark,
 * stream size, cover effect) before starting.
 */
package com.selvanex.mobile.engine.project.export;

import teldedex.engine.base.QUtils;
import teldedex.engine.base.QVideoInfo;
import teldedex.engine.storyboard.QStoryboard;

import android.text.TextUtils;

import com.selvanex.mobile.engine.EngineFacade;
import com.selvanex.mobile.engine.config.ImportConfig;
import com.selvanex.mobile.engine.entity.VeMSize;
import com.selvanex.mobile.engine.entity.VeRange;
import com.selvanex.mobile.engine.error.ExportError;
import com.selvanex.mobile.engine.media.MediaFileUtil;
import com.selvanex.mobile.engine.model.export.VideoExportParamsModel;
import com.selvanex.mobile.engine.model.storyboard.WatermarkIdlWrapper;
import com.selvanex.mobile.engine.project.db.ProjectDatabase;
import com.selvanex.mobile.engine.project.db.entity.ProjectEntity;
import com.selvanex.mobile.engine.storyboard.StoryboardEditor;
import com.selvanex.mobile.engine.storyboard.util.MediaSizeUtil;
import com.selvanex.mobile.engine.storyboard.util.StoryboardInfoUtil;
import com.selvanex.mobile.engine.storyboard.util.StoryboardOps;
import com.selvanex.mobile.engine.storyboard.util.StoryboardTweaks;
import com.selvanex.mobile.engine.utils.FileUtil;
import com.selvanex.mobile.engine.utils.LogUtil;
import com.selvanex.mobile.engine.utils.RangeUtil;
import com.selvanex.mobile.engine.utils.SizeUtil;

import unnamed.DebugLogger;

public class ExportManager extends ExportBase {
    /**
     * Shared by all instances and replaced at the start of each export call. Later failure text is
     * appended to this object's message.
     */
    public static volatile ExportError lastError = new ExportError();

    public ExportManager(ExportCallback callback) {
        super(callback);
    }

    /**
     * When isNvsTimeLine is true, the given storyboard is used as is. Otherwise it is duplicated
     * into a new QStoryboard, and the export works on that instance.
     */
    public ExportManager(boolean isNvsTimeLine, QStoryboard qNvsStroyboard, ExportCallback callback) {
        super(callback);
        if (isNvsTimeLine) {
            this.mStoryboard = qNvsStroyboard;
        } else {
            QStoryboard qNvsStroyboard1 = new QStoryboard();
            qNvsStroyboard.duplicate(qNvsStroyboard1);
            this.mStoryboard = qNvsStroyboard1;
        }
    }

    /**
     * The result is baseDir + name + "_reverse_" + fileDate + "_" + position/10 + "_" + length/10
     * + ".mp4", so position 12345 and length 5000 give "_1234_500". baseDir is joined with no
     * separator, so it must already end in one. The method also creates a no-media marker in
     * baseDir.
     */
    public static String buildReversePath(String baseDir, String videoPath, VeRange trimRange) {
        String filename = FileUtil.getFileName(videoPath);
        long fileDate = FileUtil.getFileDate(videoPath);
        MediaFileUtil.createNoMediaFileInPath(baseDir);
        return baseDir
                + filename + "_reverse_"
                + fileDate
                + "_" + trimRange.getmPosition() / 10
                + "_" + trimRange.getmTimeLength() / 10 + ".mp4";
    }

    /**
     * Fails with code 2 (reported, and returned) when params or its assignedPath is missing.
     * streamSize goes to the producer unchecked. The last argument is 10 for GIF exports and 4
     * otherwise.
     */
    public int exportWithSize(VideoExportParamsModel params, VeMSize streamSize) {
        synchronized (this) {
            lastError = new ExportError();
            if (params == null || TextUtils.isEmpty(params.assignedPath)) {
                lastError.message = lastError.message
                        + "startProducer fail,mParams=null or exportpath is null";
                reportError(2,
                        params != null ? "VideoExportParamsModel assignedPath is null" : "VideoExportParamsModel is null",
                        false);
                return 2;
            }
            prepareExport();
            this.exportParams = params;
            if (this.exportParams.isSingleHW) {
                this.mStoryboard.setProperty(16399, Boolean.TRUE);
            }
            int i = this.exportParams.isGifExp() ? 10 : 4;
            this.exportPath = this.exportParams.assignedPath;
            return startProducer(this.exportPath, streamSize, i);
        }
    }

    /**
     * Delegates to exportWithCodec. That method synchronizes on the same object, and Java monitors
     * are reentrant, so the nested lock does not block.
     */
    public int exportWithSizeAndType(VideoExportParamsModel params, VeMSize streamSize, int videoCodec) {
        synchronized (this) {
            return exportWithCodec(params, streamSize, videoCodec);
        }
    }

    /**
     * Unlike exportWithSize, computes the output size itself from the storyboard and the export
     * tier rather than taking it from the caller.
     */
    public int exportWithWatermark(VideoExportParamsModel params, WatermarkIdlWrapper watermark) {
        synchronized (this) {
            lastError = new ExportError();
            if (params == null || TextUtils.isEmpty(params.assignedPath)) {
                lastError.message = lastError.message
                        + "startProducer fail,mParams=null or exportpath is null";
                reportError(2,
                        params != null ? "VideoExportParamsModel assignedPath is null" : "VideoExportParamsModel is null",
                        false);
                return 2;
            }
            prepareExport();
            this.exportParams = params;
            this.watermark = watermark;
            if (this.exportParams.isSingleHW) {
                this.mStoryboard.setProperty(16399, Boolean.TRUE);
            }
            // The watermark is prepared on every call through this path. A custom watermark is
            // added only when one is supplied and flagged isCustomWaterMark.
            StoryboardEditor.prepareWatermark(this.mStoryboard);
            LogUtil.e("QEPrjExportManager", "ShowDialog in");
            if (this.watermark != null //
                    && this.watermark.isCustomWaterMark) {
                StoryboardEditor.addCustomWatermark(this.mStoryboard, this.watermark.effectDataModel,
                        this.watermark.surfaceSize, this.watermark.mStreamSizeVe);
            }

            // Overwrites the caller's params.mStreamSizeVe, and resolveExportSize may then change
            // that same object.
            params.mStreamSizeVe = StoryboardInfoUtil.getStreamSize(getStoryboard());
            VeMSize mSizeVe = ExportEstimator.resolveExportSize(params);
            // If the resolved size is empty, falls back to the video info dimensions and then to
            // (0,0). An empty size still goes on to startProducer; only lastError.message records
            // it.
            if (SizeUtil.isEmpty(mSizeVe)) {
                QVideoInfo qVideoInfo = StoryboardInfoUtil.getVideoInfo(this.mStoryboard);
                if (null != qVideoInfo) {
                    mSizeVe = new VeMSize(qVideoInfo.get(3), qVideoInfo.get(4));
                }
                if (mSizeVe == null) {
                    mSizeVe = new VeMSize(0, 0);
                }
                if (SizeUtil.isEmpty(mSizeVe)) {
                    lastError.message = "exportProject() stream size (0,0)";
                }
            }
            // The chosen size is written into the storyboard before the producer starts.
            StoryboardInfoUtil.applyStreamSize(this.mStoryboard, mSizeVe);
            int i = this.exportParams.isGifExp() ? 10 : 4;
            this.exportPath = this.exportParams.assignedPath;
            // A cover effect is applied only for non-slide projects with a prjPath whose database
            // record has a coverPath. Its result is only logged, so a failure does not stop the
            // export.
            if (!params.isSlidePrj && !TextUtils.isEmpty(this.exportParams.prjPath)) {
                ProjectDatabase rollDB = ProjectDatabase.getInstance();
                String filePath = params.prjPath;
                ProjectEntity prjInfo = rollDB.getProjectDao().findByPath(filePath);
                if (prjInfo != null && !TextUtils.isEmpty(prjInfo.coverPath)) {
                    int res = StoryboardTweaks.setClipCoverEffect(this.mStoryboard.getDataClip(),
                            prjInfo.coverPath, "assets_android://teldedex/imageeffect/0x04000000100000CD.xyt", 2);
                    DebugLogger.log("SetClipCoverEffect : res = " + res);
                }
            }
            return startProducer(this.exportPath, mSizeVe, i);
        }
    }

    /**
     * Replaces mStoryboard with one built from videoPath limited to trimRange, and writes to the
     * path from buildReversePath. Returns 2 without calling reportError when the file is missing,
     * the storyboard cannot be created, or the computed size is not positive in both sides.
     */
    public int exportTrimmedVideo(VideoExportParamsModel params, String videoPath, String baseDir, VeRange trimRange) {
        synchronized (this) {
            lastError = new ExportError();
            if (FileUtil.isFileExisted(videoPath)) {
                this.exportParams = params;
                boolean needTranscode = ImportConfig.isTranscodeNeeded();
                this.mStoryboard = StoryboardOps.createStoryboard(videoPath, RangeUtil.toEngineRange(trimRange));
                if (this.mStoryboard == null) {
                    return 2;
                }
                prepareExport();
                int[] iArr = new int[1];

                // Only the format code written to iArr[0] is used afterwards; the boolean result
                // is just logged.
                boolean res = QUtils.IsNeedTranscode(EngineFacade.getEngine(),
                        StoryboardOps.createImportParam(videoPath, false, true, needTranscode), iArr);
                LogUtil.e("QEPrjExportManager", "videotrim infos bNeedTranscode=" + res);
                // The decoded import format supplies both the source dimensions and the video
                // format used as the producer's last argument.
                QUtils.QVideoImportFormat infoVeGlobal = QUtils.TransformVImportFormat(iArr[0]);
                VeMSize srcSize = new VeMSize(infoVeGlobal.mWidth, infoVeGlobal.mHeight);
                VeMSize videoSize = MediaSizeUtil.getVideoSize(videoPath);
                VeMSize mSizeVe = StoryboardOps.computeOutputSize(srcSize, videoSize, false);
                if (mSizeVe != null && mSizeVe.width > 0 && mSizeVe.height > 0) {
                    LogUtil.i("QEPrjExportManager", "onExportSuccess mSizeVe=" + mSizeVe);
                    LogUtil.i("QEPrjExportManager", "onExportSuccess maxSize=" + srcSize);
                    LogUtil.i("QEPrjExportManager", "onExportSuccess videoSize=" + videoSize);
                    SizeUtil.alignSize(mSizeVe);
                    int i = infoVeGlobal.mVideoFormat;
                    this.exportPath = buildReversePath(baseDir, videoPath, trimRange);
                    return startProducer(this.exportPath, mSizeVe, i);
                }
                return 2;
            }
            return 2;

        }

    }

    /**
     * After exportTrimmedVideo this returns the storyboard built there, not the one given to the
     * constructor.
     */
    public QStoryboard getStoryboard() {
        return this.mStoryboard;
    }

    /**
     * Same as exportWithSize, including its lock.
     */
    public int startExport(VideoExportParamsModel params, VeMSize streamSize) {
        return exportWithSize(params, streamSize);
    }

    /**
     * Rejects missing params or path, or a size that is not positive in both sides, with code 2. A
     * videoCodec of 4 or 2 is used as given. Otherwise the codec is 4 when decodeType is 4 and 2
     * otherwise. For example, videoCodec 0 with decodeType 4 gives 4, which becomes 2 if
     * QueryHWEncCap reports no support for the size.
     */
    public int exportWithCodec(VideoExportParamsModel params, VeMSize streamSize, int videoCodec) {
        int i;
        synchronized (this) {
            lastError = new ExportError();
            if (params == null || TextUtils.isEmpty(params.assignedPath) || streamSize == null || streamSize.width <= 0
                    || streamSize.height <= 0) {
                lastError.message = lastError.message
                        + "startProducer fail,mParams=null or exportPath is null or size error";
                reportError(2, "VideoExportParamsModel is null", false);
                return 2;
            }
            prepareExport();
            this.exportParams = params;
            if (videoCodec == 4 || videoCodec == 2) {
                i = videoCodec;
            } else {
                if (this.exportParams.decodeType == 4) {
                    i = 4;
                } else {
                    i = 2;
                }
                // fall back to codec 2 when the hardware encoder can't handle this size
                if (i == 4
                        && !QUtils.QueryHWEncCap(EngineFacade.getEngine(), 4, streamSize.width, streamSize.height)) {
                    i = 2;
                }
            }
            this.exportPath = this.exportParams.assignedPath;
            return startProducer(this.exportPath, streamSize, i);
        }
    }

}
