/*
 * File checks and path parsing on java.io.File that accept a null path and give false, null, an
 * empty string or 0 for it instead of throwing. getFileType also serves the extension-based
 * media-type checks.
 */
package com.selvanex.mobile.engine.util;

import java.io.File;
import java.util.Locale;

/** Files and folders. */
public class FileUtil {
    public static boolean isFileExisted(String path) {
        return path != null && new File(path).isFile();
    }

    public static boolean isDirectoryExisted(String path) {
        return path != null && new File(path).isDirectory();
    }

    public static boolean createMultilevelDirectory(String path) {
        if (path == null) {
            return false;
        }
        File dir = new File(path);
        // An existing folder counts as success, since mkdirs returns false when the folder is
        // already there.
        return dir.isDirectory() || dir.mkdirs();
    }

    public static void deleteFile(String path) {
        if (path != null) {
            new File(path).delete();
        }
    }

    /** Name without folder and extension. */
    public static String getFileName(String path) {
        if (path == null) {
            return null;
        }
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps a name that starts with a dot whole, so ".nomedia" stays ".nomedia", while
        // "a.b.mp4" gives "a.b".
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /** Extension with its dot, lower case; empty when there is none. */
    public static String getFileType(String path) {
        if (path == null) {
            return "";
        }
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        // Unlike getFileName, a leading dot counts here: "x.tar.GZ" gives ".gz" and ".gif" gives
        // ".gif".
        return dot >= 0 ? name.substring(dot).toLowerCase(Locale.US) : "";
    }

    public static long getFileDate(String path) {
        return path == null ? 0 : new File(path).lastModified();
    }
}
