package unnamed;

import java.io.File;

/**
 * Turns a picked screenshot's path into the absolute path the upload reads.
 */
public final class ScreenshotPathHelper {
    public static String resolve(String path) {
        return new File(path).getAbsolutePath();
    }
}
