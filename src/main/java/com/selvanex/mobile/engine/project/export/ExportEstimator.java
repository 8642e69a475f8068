/*
 * Estimates what an export will produce. resolveExportSize normalizes the stream size and fits it
 * to a resolution tier chosen by expType. calculateBitrate passes fps, dimensions, level and a
 * codec profile to the engine's bitrate routine. estimateFileSize combines both with a fixed audio
 * bitrate and the storyboard duration. All methods are static and keep no state of their own, but
 * resolveExportSize can change the VeMSize held in params.mStreamSizeVe in place.
 */
package com.selvanex.mobile.engine.project.export;

import teldedex.engine.base.QUtils;
import teldedex.engine.base.QVideoInfo;
import teldedex.engine.storyboard.QStoryboard;

import com.selvanex.mobile.engine.EngineFacade;
import com.selvanex.mobile.engine.entity.VeMSize;
import com.selvanex.mobile.engine.model.export.VideoExportParamsModel;
import com.selvanex.mobile.engine.storyboard.util.StoryboardInfoUtil;
import com.selvanex.mobile.engine.storyboard.util.StoryboardOps;
import com.selvanex.mobile.engine.utils.SizeUtil;

public class ExportEstimator {

    public static int getBitrateFactor() {
        return 3;
    }

    /**
     * The codec profile comes from encodeType and the factor is the constant 3, so encodeType 512
     * sends profile 1 and any other value sends profile 2.
     */
    public static long calculateBitrate(int fps, int encodeType, int level, int width, int height) {
        int codecProfile = getCodecProfile(encodeType);
        int bitrateFactor = getBitrateFactor();
        return QUtils.caculateVideoBitrate(
                EngineFacade.getEngine(),
                level, fps,
                width, height,
                codecProfile,
                encodeType,
                bitrateFactor
        );
    }

    private static int getCodecProfile(int encodeType) {
        if (encodeType == 512) {
            return 1;
        } else {
            return 2;
        }
    }

    public static VeMSize resolveExportSize(VideoExportParamsModel params) {
        VeMSize exportSize = params.mStreamSizeVe;
        if (exportSize == null) {
            return null;
        }
        // map 368-wide stream sizes to 360
        if (exportSize.width == 368 && exportSize.height == 640) {
            exportSize.width = 360;
            exportSize.height = 640;
        } else if (exportSize.height == 368 && exportSize.width == 640) {
            exportSize.width = 640;
            exportSize.height = 360;
        }

        // The tiers are 0→360x640, 1→720x1280, 2→1080x1920, 4→1600x2560 and 5→2160x3840. Any other
        // expType uses the GIF size limit only for GIF exports that have gifParam; otherwise the
        // size is left as it was.
        if (params.expType == 0)
            exportSize = fitSizeWithin(exportSize, 360, 640);
        else if (params.expType == 1)
            exportSize = fitSizeWithin(exportSize, 720, 1280);
        else if (params.expType == 2)
            exportSize = fitSizeWithin(exportSize, 1080, 1920);
        else if (params.expType == 4)
            exportSize = fitSizeWithin(exportSize, 1600, 2560);
        else if (params.expType == 5)
            exportSize = fitSizeWithin(exportSize, 2160, 3840);
        else if (params.isGifExp() && params.gifParam != null)
            exportSize = StoryboardOps.clampSize(exportSize, params.gifParam.expSize);

        // Alignment runs on every non-null result, including one that matched no tier.
        SizeUtil.alignSize(exportSize);
        return exportSize;
    }

    /**
     * Clamps to a square of maxWidth, then snaps a side down to maxHeight when it is over
     * maxHeight by less than 8 (a height of 1284 with maxHeight 1280 becomes 1280). If a side is
     * still above maxHeight, the original size is scaled to fit a maxHeight square instead.
     */
    public static VeMSize fitSizeWithin(VeMSize original, int maxWidth, int maxHeight) {
        VeMSize fitted = StoryboardOps.clampSize(original, new VeMSize(maxWidth, maxWidth));
        if (fitted.height < maxHeight + 8 && fitted.height > maxHeight) {
            fitted.height = maxHeight;
        }
        if (fitted.width < maxHeight + 8 && fitted.width > maxHeight) {
            fitted.width = maxHeight;
        }
        if (fitted.width > maxHeight || fitted.height > maxHeight) {
            return SizeUtil.scaleToFit(original, new VeMSize(maxHeight, maxHeight));
        }
        return fitted;
    }

    /**
     * Returns (128000 + video bitrate) * duration / 8000. For example, a video bitrate of
     * 2,000,000 and a duration of 10,000 give 2,128,000 * 10,000 / 8000 = 2,660,000.
     */
    public static long estimateFileSize(QStoryboard storyboard, VideoExportParamsModel params) {
        int audioBitrate = 128000;
        // Uses the same GIF/non-GIF choice of 10 or 4 that ExportManager.exportWithSize passes to
        // startProducer.
        int level = params.isGifExp() ? 10 : 4;
        VeMSize resolvedSize = resolveExportSize(params);
        int width = 0;
        int height = 0;
        if (resolvedSize != null) {
            width = resolvedSize.width;
            height = resolvedSize.height;
        }

        // Falls back to the storyboard's video info only when both sides are 0, which includes a
        // null resolved size. Entries 3 and 4 are taken as width and height.
        if (width == 0 && height == 0) {
            QVideoInfo info = StoryboardInfoUtil.getVideoInfo(storyboard);
            if (info != null) {
                width = info.get(3);
                height = info.get(4);
            }
        }

        int storyboardFps = StoryboardOps.getFps(storyboard);
        // GIF exports with gifParam use its expFps; every other export uses the storyboard's fps.
        int fps = params.isGifExp() && params.gifParam != null ? params.gifParam.expFps : storyboardFps;
        int encodeType = params.encodeType;

        return (audioBitrate + calculateBitrate(fps, encodeType, level, width, height)) * storyboard.getDuration() / 8000L;
    }

}
