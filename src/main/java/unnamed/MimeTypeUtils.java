/*
 * Returns fixed lists of image, video and audio MIME type strings.
 */
package unnamed;

/**
 * The MIME types the gallery lists from the media store.
 */
public final class MimeTypeUtils {

    /**
     * Private constructor: the class only offers static getters and is never instantiated.
     */
    private MimeTypeUtils() {
    }

    /**
     * Each getter builds a new array on every call, so a caller may change the array it gets
     * without affecting later calls.
     */
    public static String[] getImageMimeTypes() {
        return new String[]{"image/jpeg", "image/png", "image/gif", "image/bmp", "image/webp", "image/heic"};
    }

    public static String[] getVideoMimeTypes() {
        return new String[]{"video/mp4", "video/3gpp", "video/quicktime", "video/x-matroska", "video/webm", "video/avi", "video/x-msvideo"};
    }

    public static String[] getAudioMimeTypes() {
        return new String[]{"audio/mpeg", "audio/mp4", "audio/x-wav", "audio/aac", "audio/ogg", "audio/flac", "audio/amr"};
    }
}
