/*
 * Passes both calls to MediaFileUtils: the type of a path by its extension, and whether that type
 * is image (1).
 */
package com.selvanex.mobile.engine.utils;

public class FileTypeUtils {
    public static int GetFileMediaType(String path) {
        return com.selvanex.mobile.engine.utils.MediaFileUtils.GetFileMediaType(path);
    }

    public static boolean IsImageFileType(int type) {
        return com.selvanex.mobile.engine.utils.MediaFileUtils.IsImageFileType(type);
    }
}
