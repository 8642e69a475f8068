package unnamed;

import com.selvanex.mobile.engine.model.VideoInfo;
import com.selvanex.mobile.engine.storyboard.util.MediaSizeUtil;
import com.selvanex.mobile.engine.utils.MediaFileUtils;

/**
 * Media file kind, length and readability, read from the file itself.
 */
public final class MediaDurationUtils {

    private MediaDurationUtils() {
    }

    /** Length of a video or audio file in ms, 0 when it can't be read. */
    public static int getDuration(String path) {
        return getMediaInfo(path).duration;
    }

    public static VideoInfo getMediaInfo(String path) {
        return MediaSizeUtil.getVideoInfo(path);
    }

    /** A file counts as media when a frame size or a length could be read from it. */
    public static boolean isValidMedia(VideoInfo info) {
        return info != null && ((info.frameWidth > 0 && info.frameHeight > 0) || info.duration > 0);
    }

    public static int getMediaFileType(String path) {
        return MediaFileUtils.GetFileMediaType(path);
    }

    public static boolean isImageFileType(int type) {
        return MediaFileUtils.IsImageFileType(type);
    }

    public static boolean isVideoFileType(int type) {
        return MediaFileUtils.IsVideoFileType(type);
    }

    /** Extension without the dot. */
    public static String getFileExtension(String path) {
        return FilePathUtils.getFileExtension(path);
    }

    /** Audio taken out of a clip is written as .m4a (see TrimmedClipExporter). */
    public static boolean isExtracted(String extension) {
        return "m4a".equalsIgnoreCase(extension);
    }
}
