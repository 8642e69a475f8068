/*
 * Creates folders through util.FileUtil and checks for GIF by the lower-cased extension, so a.GIF
 * counts too.
 */
package com.selvanex.mobile.engine.utils;

public class FileUtils {
    public static boolean createMultilevelDirectory(String path) {
        return com.selvanex.mobile.engine.util.FileUtil.createMultilevelDirectory(path);
    }

    public static boolean IsGifFileType(String path) {
        return ".gif".equals(com.selvanex.mobile.engine.util.FileUtil.getFileType(path));
    }
}
