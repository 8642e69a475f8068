// Stand-in for the native video engine library (teldedex); keeps what callers set, renders nothing.
// Import rule of the stand-in: its decoder takes frames up to 1920x1088 (1088x1920 upright); a larger
// video needs transcoding before import (IsNeedTranscode), and its import format is the size that fits.
package teldedex.engine.base;

import android.media.MediaMetadataRetriever;

import teldedex.engine.QEngine;
import teldedex.engine.producer.QProducer;
import teldedex.utils.QPoint;
import teldedex.utils.QSize;

import java.io.File;

public class QUtils {
    /** Source to timeline (toSource false: multiply by the scale, 1 / speed) or timeline to source (divide). */
    public static int convertPosition(int position, float timeScale, boolean toSource) {
        if (timeScale <= 0) {
            return position;
        }
        return Math.round(toSource ? position / timeScale : position * timeScale);
    }

    /** Pitch change in semitones that keeps the tone when the speed changes. */
    public static float getAudioDeltaPitch(float speed) {
        if (speed <= 0) {
            return 0;
        }
        return (float) (-12.0 * Math.log(speed) / Math.log(2.0));
    }

    /** Bits per second for the given size and frame rate, scaled by level and factor. */
    public static long caculateVideoBitrate(QEngine engine, int level, int fps, int width, int height, int profile, int encodeType, int factor) {
        long pixels = (long) width * height;
        return pixels * Math.max(fps, 1) * Math.max(factor, 1) * Math.max(level, 1) / 40L;
    }

    /** Largest frame the stand-in decoder takes, long side by short side. */
    public static final int MAX_DECODE_LONG = 1920;
    public static final int MAX_DECODE_SHORT = 1088;

    /**
     * True when the video is larger than the stand-in decoder takes (MAX_DECODE_LONG x
     * MAX_DECODE_SHORT in either orientation). The import size (the video's own, or for a larger
     * video that size scaled down to fit, even sides) is packed into format[0] (width in the high
     * half, height in the low half) for TransformVImportFormat.
     */
    public static boolean IsNeedTranscode(QEngine engine, QVideoImportParam param, int[] format) {
        int width = 0;
        int height = 0;
        if (param != null && param.mSrcFile != null && new File(param.mSrcFile).isFile()) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(param.mSrcFile);
                width = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                height = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            } catch (RuntimeException ignored) {
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        }
        int[] written = width == 0 && param != null ? QProducer.writtenStream(param.mSrcFile) : null;
        if (written != null) {
            width = written[0];
            height = written[1];
        }
        int longSide = Math.max(width, height);
        int shortSide = Math.min(width, height);
        boolean tooLarge = longSide > MAX_DECODE_LONG || shortSide > MAX_DECODE_SHORT;
        if (tooLarge) {
            double scale = Math.min((double) MAX_DECODE_LONG / longSide, (double) MAX_DECODE_SHORT / shortSide);
            width = (int) (width * scale) & ~1;
            height = (int) (height * scale) & ~1;
        }
        if (format != null && format.length > 0) {
            format[0] = (width << 16) | (height & 0xFFFF);
        }
        return tooLarge;
    }

    private static int parse(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static QVideoImportFormat TransformVImportFormat(int format) {
        QVideoImportFormat out = new QVideoImportFormat();
        out.mWidth = format >>> 16;
        out.mHeight = format & 0xFFFF;
        return out;
    }

    /** The stand-in's producer writes any frame size up to the engine's largest output (property 9, either way up). */
    public static boolean QueryHWEncCap(QEngine engine, int codec, int width, int height) {
        Object max = engine == null ? null : engine.getProperty(9);
        if (!(max instanceof QPoint) || width <= 0 || height <= 0) {
            return false;
        }
        QPoint m = (QPoint) max;
        return Math.max(width, height) <= Math.max(m.x, m.y) && Math.min(width, height) <= Math.min(m.x, m.y);
    }

    /** Noise suppression is a clip property the stand-in keeps (it renders no sound). */
    public static boolean IsSupportNSX() {
        return true;
    }

    /** 1 portrait, 2 landscape, 4 square. */
    public static int getLayoutMode(int width, int height) {
        if (width == height) {
            return 4;
        }
        return width > height ? 2 : 1;
    }

    /** Template files are not parsed: an existing file gets the stand-in frame length. */
    public static QStyle.QAnimatedFrameTemplateInfo getAnimatedFrameInfo(QEngine engine, String path, QSize size) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        QStyle.QAnimatedFrameTemplateInfo info = new QStyle.QAnimatedFrameTemplateInfo();
        info.duration = 3000;
        if (size != null) {
            info.width = size.mWidth;
            info.height = size.mHeight;
        }
        return info;
    }

    public static class QVideoImportFormat {
        public int mWidth;
        public int mHeight;
        /** The stand-in reads no codec; every source counts as format 2. */
        public int mVideoFormat = 2;
    }
}
