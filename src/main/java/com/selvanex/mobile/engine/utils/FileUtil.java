/*
 * Forwards every call to util.FileUtil, so a null path gives false for the checks, null for the
 * name and 0 for the date.
 */
package com.selvanex.mobile.engine.utils;

public class FileUtil {
    public static boolean createMultilevelDirectory(String path) {
        return com.selvanex.mobile.engine.util.FileUtil.createMultilevelDirectory(path);
    }

    public static boolean isFileExisted(String path) {
        return com.selvanex.mobile.engine.util.FileUtil.isFileExisted(path);
    }

    public static String getFileName(String path) {
        return com.selvanex.mobile.engine.util.FileUtil.getFileName(path);
    }

    public static long getFileDate(String path) {
        return com.selvanex.mobile.engine.util.FileUtil.getFileDate(path);
    }
}
