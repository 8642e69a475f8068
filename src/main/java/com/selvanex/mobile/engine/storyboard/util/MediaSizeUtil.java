/*
 * Reads the pixel size of a picture, or the size and length of a video, from a file path, and
 * returns zeros for any value it cannot read. Pictures are measured by decoding only their bounds,
 * and everything else goes through MediaMetadataRetriever. The retriever is released on every path
 * out of the video branch. getVideoSize keeps only the width and height of the same result, and
 * getEncType reads the codec field of an engine import format.
 */
package com.selvanex.mobile.engine.storyboard.util;

import teldedex.engine.base.QUtils;

import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

import com.selvanex.mobile.engine.entity.VeMSize;
import com.selvanex.mobile.engine.model.VideoInfo;
import com.selvanex.mobile.engine.utils.MediaFileUtils;

import java.io.File;

public class MediaSizeUtil {
    /** Width, height and length of a picture or video file. */
    public static VideoInfo getVideoInfo(String path) {
        VideoInfo info = new VideoInfo();
        if (path == null || !new File(path).isFile()) {
            return info;
        }
        if (MediaFileUtils.GetFileMediaType(path) == MediaFileUtils.TYPE_IMAGE) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            // BitmapFactory reports -1 for width and height when it cannot decode the file, so
            // Math.max turns that into 0.
            info.frameWidth = Math.max(options.outWidth, 0);
            info.frameHeight = Math.max(options.outHeight, 0);
            return info;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            info.frameWidth = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            info.frameHeight = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            // METADATA_KEY_DURATION is in milliseconds, so info.duration holds milliseconds here.
            info.duration = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (RuntimeException ignored) {
            // unreadable files have no size
        } finally {
            // Release runs in finally so the native retriever is freed even when setDataSource or
            // extraction throws. A failing release is swallowed so it cannot hide the result
            // already gathered.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        return info;
    }

    /**
     * A missing key (null) or text that is not an integer both give 0. For example, " 1080 " is
     * trimmed and gives 1080, and "1080.5" gives 0.
     */
    private static int parse(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static VeMSize getVideoSize(String path) {
        VideoInfo info = getVideoInfo(path);
        return new VeMSize(info.frameWidth, info.frameHeight);
    }

    /** Codec of an import, as the engine reports it in the import format. */
    public static int getEncType(QUtils.QVideoImportFormat format) {
        // A null format gives 0 rather than throwing.
        return format == null ? 0 : format.mVideoFormat;
    }
}
