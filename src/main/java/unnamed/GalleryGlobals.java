/*
 * Static gallery state shared across classes; MediaGroupComparator copies defaultDirectory once,
 * when it is constructed.
 */
package unnamed;

public final class GalleryGlobals {
    public static String defaultDirectory;
    public static String cameraDirectory = null;
    public static boolean cameraReady = false;
    public static String tempPath = null;
}
