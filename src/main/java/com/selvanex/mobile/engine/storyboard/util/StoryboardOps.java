package com.selvanex.mobile.engine.storyboard.util;

import teldedex.engine.base.QRange;
import teldedex.engine.base.QVideoImportParam;
import teldedex.engine.base.QVideoInfo;
import teldedex.engine.clip.QClip;
import teldedex.engine.storyboard.QStoryboard;

import com.selvanex.mobile.engine.EngineFacade;
import com.selvanex.mobile.engine.entity.VeMSize;
import com.selvanex.mobile.engine.entity.VeRange;
import com.selvanex.mobile.engine.model.TrimedClipItemDataModel;
import com.selvanex.mobile.engine.storyboard.MediaListAdapter;
import com.selvanex.mobile.engine.utils.SizeUtil;

/** Storyboards of single files, codecs and output sizes. */
public class StoryboardOps {
    public static final int CODEC_HARDWARE = 4;
    public static final int CODEC_SOFTWARE = 2;

    /** source scaled down to fit inside max; unchanged when it already fits. */
    public static VeMSize clampSize(VeMSize source, VeMSize max) {
        if (SizeUtil.isEmpty(source) || SizeUtil.isEmpty(max) || (source.width <= max.width && source.height <= max.height)) {
            return source == null ? null : new VeMSize(source.width, source.height);
        }
        return SizeUtil.scaleToFit(source, max);
    }

    /** The size an import or export keeps: the engine's source size, else the video's own, within 1920. */
    public static VeMSize computeOutputSize(VeMSize source, VeMSize video, boolean keepRatio) {
        VeMSize size = SizeUtil.isEmpty(source) ? video : source;
        return clampSize(size, new VeMSize(MAX_SIDE, MAX_SIDE));
    }

    public static final int MAX_SIDE = 1920;

    public static QVideoImportParam createImportParam(String path, boolean hwDecode, boolean hwEncode, boolean transcode) {
        return new QVideoImportParam(path, hwDecode, hwEncode, transcode);
    }

    /** A storyboard of the one file, trimmed to range; null when the file cannot be opened. */
    public static QStoryboard createStoryboard(String path, QRange range) {
        QStoryboard storyboard = new QStoryboard();
        if (storyboard.init(EngineFacade.getEngine(), null) != 0) {
            return null;
        }
        QClip clip = MediaListAdapter.createClip(storyboard, path);
        if (clip == null) {
            storyboard.unInit();
            return null;
        }
        if (range != null && range.get(1) > 0) {
            clip.setProperty(QClip.PROP_TRIM_RANGE, new QRange(range));
        }
        storyboard.insertClip(clip, 0);
        return storyboard;
    }

    /** A storyboard of the picked item: its exported file when there is one, in its range and rotation. */
    public static QStoryboard createStoryboard(TrimedClipItemDataModel item) {
        if (item == null) {
            return null;
        }
        String path = item.isExported && item.mExportPath != null ? item.mExportPath : item.mRawFilePath;
        VeRange r = item.mVeRangeInRawVideo;
        QStoryboard storyboard = createStoryboard(path, r == null ? null : new QRange(r.getmPosition(), r.getmTimeLength()));
        if (storyboard != null && item.mRotate != null) {
            storyboard.getClip(0).setProperty(QClip.PROP_ROTATION, item.mRotate);
        }
        return storyboard;
    }

    /** Frame rate of the first clip; 30 for an empty storyboard. */
    public static int getFps(QStoryboard storyboard) {
        QClip clip = storyboard == null ? null : storyboard.getClip(0);
        QVideoInfo info = clip == null ? null : (QVideoInfo) clip.getProperty(QClip.PROP_VIDEO_INFO);
        return info == null || info.get(QVideoInfo.FPS) <= 0 ? 30 : info.get(QVideoInfo.FPS);
    }

    public static boolean isAtLeast(float min, float value) {
        return value >= min - 0.0001f;
    }

    public static int getDecodeType() {
        return EngineFacade.isHwDecodeEnabled() ? CODEC_HARDWARE : CODEC_SOFTWARE;
    }

    public static int getEncodeType() {
        return EngineFacade.isHwEncodeEnabled() ? CODEC_HARDWARE : CODEC_SOFTWARE;
    }
}
