/*
 * Passes both calls to utils.MediaFileUtils: the media type of a path by its extension, and
 * whether a type code is video (2).
 */
package com.selvanex.mobile.engine.util;

public class MediaFileUtil {
    public static int GetFileMediaType(String path) {
        return com.selvanex.mobile.engine.utils.MediaFileUtils.GetFileMediaType(path);
    }

    public static boolean IsVideoFileType(int type) {
        return com.selvanex.mobile.engine.utils.MediaFileUtils.IsVideoFileType(type);
    }
}
