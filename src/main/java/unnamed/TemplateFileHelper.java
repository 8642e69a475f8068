package unnamed;

import java.io.File;

/**
 * File helpers of the template materials: which URLs are videos, and the local copies kept of
 * downloaded materials.
 */
public final class TemplateFileHelper {
    private TemplateFileHelper() {
    }

    public static boolean isVideoUrl(String url) {
        return ImageUtils.isVideoFile(url);
    }

    public static File toFile(String path) {
        return new File(path);
    }

    /** Marks a kept copy as just used, so cache cleaning keeps the newest ones. */
    public static void checkFile(File file) {
        if (file.exists()) {
            file.setLastModified(System.currentTimeMillis());
        }
    }
}
