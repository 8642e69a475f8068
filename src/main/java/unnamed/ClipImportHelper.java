/*
 * Probes a media file through the engine and turns the result into a trimmed-clip model. probeClip
 * checks the path and file, then creates an engine clip. It reads the clip's duration and video
 * size, asks the engine whether the file needs transcoding and in which import format, and can
 * detect a watermark, storing everything in a ClipProbe. buildTrimmedClipItem calls probeClip and
 * releases the engine clip. It then copies the plain probe values into a TrimedClipItemDataModel,
 * using computeDisplaySize for the stream size. exceedsPixelLimit is a standalone pixel-count
 * test.
 */
package unnamed;

import teldedex.engine.base.QUtils;
import teldedex.engine.base.QVideoImportParam;
import teldedex.engine.base.QVideoInfo;
import teldedex.engine.clip.QClip;

import android.text.TextUtils;

import com.selvanex.mobile.engine.EngineFacade;
import com.selvanex.mobile.engine.storyboard.ClipFactory;
import com.selvanex.mobile.engine.entity.VeMSize;
import com.selvanex.mobile.engine.entity.VeRange;
import com.selvanex.mobile.engine.model.TrimedClipItemDataModel;

/** Helper for importing media files into clip models. */
public final class ClipImportHelper {

    /**
     * Uses the transcode format's width and height as the input size, or the default size when no
     * format is known, and passes it with the source video size and crop flag to
     * computeStreamSize.
     */
    public static VeMSize computeDisplaySize(QUtils.QVideoImportFormat format, VeMSize videoSize,
            boolean isCropFeatureEnable) {
        VeMSize fixedSize = com.selvanex.mobile.engine.util.SizeUtil.getDefaultSize();
        VeMSize inSize = fixedSize;
        if (format != null) {
            inSize = new VeMSize(format.mWidth, format.mHeight);
        }
        return com.selvanex.mobile.engine.storyboard.helper.StoryboardOps
                .computeStreamSize(inSize, videoSize, isCropFeatureEnable);
    }

    /**
     * Probe a clip file to fill importFormat, videoSize, durationMs, clipModel,
     * needTranscode and watermarkInfo on the returned object.
     */
    public static ClipProbe probeClip(String filePath, boolean isCropFeatureEnable, boolean checkCorrupt) {
        // The result starts empty, so each early return hands back a probe with a null qClip, zero
        // duration and no transcode flag; buildTrimmedClipItem tests qClip for null to detect
        // this.
        ClipProbe result = new ClipProbe();
        if (TextUtils.isEmpty(filePath)) {
            return result;
        }
        int checkResult = com.selvanex.mobile.engine.storyboard.helper.StoryboardOps.checkFile(filePath);
        // Any nonzero check result rejects the file before an engine clip is created.
        if (checkResult != 0) {
            return result;
        }
        result.qClip = ClipFactory.createClip(filePath);
        if (result.qClip == null) {
            return result;
        }
        result.clipModel = StoryboardClipModelHelper.createClipModel(result.qClip, 0);
        result.durationMs = result.qClip.getRealVideoDuration();
        // videoSize stays null when the engine returns no info for this property, and
        // computeDisplaySize then receives a null video size.
        QVideoInfo videoInfo = (QVideoInfo) result.qClip.getProperty(12291);
        if (videoInfo != null) {
            result.videoSize = new VeMSize(videoInfo.get(3),
                    videoInfo.get(4));
        }
        // One-element array used as an out parameter: the transcode format code is read back from
        // slot 0 after IsNeedTranscode and converted into importFormat.
        int[] transcodeFormat = new int[1];
        QVideoImportParam qImportParam = com.selvanex.mobile.engine.storyboard.helper.StoryboardOps
                .buildImportParam(filePath, isCropFeatureEnable, false, checkCorrupt);
        result.needTranscode = QUtils.IsNeedTranscode(EngineFacade.getEngine(), qImportParam,
                transcodeFormat);
        result.importFormat = QUtils.TransformVImportFormat(transcodeFormat[0]);
        // Watermark detection runs only when the global config flag is on; otherwise watermarkInfo
        // stays null and the model gets no watermark code.
        if (com.selvanex.mobile.engine.config.EngineConfig.digitalWatermarkEnabled) {
            result.watermarkInfo = com.selvanex.mobile.engine.watermark.WatermarkDetector.detect(filePath);
        }
        return result;
    }

    /**
     * Compares the pixel count with 640x360 (230400) when not HD and with 1280x720 (921600) when
     * HD, so only one branch ever sets the result; e.g. 800x600 gives 480000, which exceeds the
     * first limit but not the second.
     */
    public static boolean exceedsPixelLimit(int width, int height, boolean isHd) {
        boolean bPass = false;
        if (!isHd) {
            bPass = width * height > 640 * 360;
        }
        if (!bPass && isHd) {
            bPass = width * height > 1280 * 720;
        }
        return bPass;
    }

    public static TrimedClipItemDataModel buildTrimmedClipItem(String filePath,
            boolean isCropFeatureEnable, boolean checkCorrupt) {
        ClipProbe probe = probeClip(filePath, isCropFeatureEnable, checkCorrupt);
        QClip qClip = probe.qClip;
        // A null qClip means probing stopped at the path check, the file check or clip creation,
        // so no model is built.
        if (qClip == null) {
            return null;
        }
        // Only plain values from the probe are used below, so the engine clip can go now.
        qClip.unInit();

        TrimedClipItemDataModel model = new TrimedClipItemDataModel();
        // The trim range covers the whole file, from 0 to the probed duration in milliseconds.
        model.mVeRangeInRawVideo = new VeRange(0, probe.durationMs);
        model.mRawFilePath = filePath;
        model.mRotate = 0;
        model.bCrop = false;
        // Stream size is always computed with crop disabled, matching bCrop and
        // bCropFeatureEnable, whatever isCropFeatureEnable was passed for probing.
        model.mStreamSizeVe = computeDisplaySize(probe.importFormat, probe.videoSize,
                false);
        model.mEncType = com.selvanex.mobile.engine.storyboard.helper.MediaSizeUtil.getEncType(probe.importFormat);
        model.bNeedTranscode = probe.needTranscode;
        model.bCropFeatureEnable = false;
        if (probe.watermarkInfo != null) {
            model.digitalWaterMarkCode = probe.watermarkInfo.getCode();
        }
        return model;
    }
}
