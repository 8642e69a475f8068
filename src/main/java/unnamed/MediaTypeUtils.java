package unnamed;

/** Kind of a media file by its name: 1 picture, 2 video, 0 anything else. */
public final class MediaTypeUtils {
    private MediaTypeUtils() {
    }

    public static int getMediaType(String path) {
        if (MediaUtils.isVideoFile(path)) {
            return 2;
        }
        return MediaUtils.isImageFile(path) ? 1 : 0;
    }
}
