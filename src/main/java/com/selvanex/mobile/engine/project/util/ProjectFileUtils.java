/*
 * Deletes a file or folder tree depth first, removing children before their folder; the result
 * tells only whether the top item itself was deleted.
 */
package com.selvanex.mobile.engine.project.util;

import java.io.File;

public class ProjectFileUtils {
    /** Deletes the directory with everything in it. */
    public static boolean deleteDirectory(String path) {
        return path != null && delete(new File(path));
    }

    private static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }
}
