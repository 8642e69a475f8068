package unnamed;

/**
 * Process-wide paths. MediaGroupComparator reads defaultDirectory when it is constructed.
 */
public final class GalleryState2 {
    public static String defaultDirectory;
    public static String cameraDirectory = null;
    public static boolean cameraReady = false;
    public static String tempPath = null;
}
