package com.selvanex.teldedex.template.utils;

import java.util.Locale;

/**
 * Tells template files (.xyt) from media files.
 */
public final class TemplateFileUtils {

    private TemplateFileUtils() {
    }

    public static boolean isTemplateFile(String path) {
        return path != null && path.toLowerCase(Locale.US).endsWith(".xyt");
    }
}
