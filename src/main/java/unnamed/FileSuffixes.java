/*
 * Holds fixed lower-case extension lists for audio, video and photo files, handing out copies of
 * them.
 */
package unnamed;

/**
 * File extensions (without the dot, lower case) of the media the app imports.
 */
public final class FileSuffixes {
    private static final String[] AUDIO = {"mp3", "aac", "m4a", "wav", "ogg", "flac", "amr", "3gpp", "wma", "mid", "midi"};
    private static final String[] VIDEO = {"mp4", "3gp", "mov", "mkv", "avi", "wmv", "flv", "webm", "m4v", "mpg", "mpeg", "ts"};
    private static final String[] PHOTO = {"jpg", "jpeg", "png", "gif", "bmp", "webp", "heic"};

    public static String[] getAudioSuffixes() {
        // Returns a fresh copy, so a caller that changes its array never changes the shared list.
        return AUDIO.clone();
    }

    public static String[] getVideoSuffixes() {
        return VIDEO.clone();
    }

    public static String[] getPhotoSuffixes() {
        return PHOTO.clone();
    }
}
