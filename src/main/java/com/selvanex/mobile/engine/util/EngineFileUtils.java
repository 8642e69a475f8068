/*
 * The extension is lower-cased before the check, so .GIF matches too.
 */
package com.selvanex.mobile.engine.util;

public class EngineFileUtils {
    public static boolean IsGifFileType(String path) {
        return ".gif".equals(com.selvanex.mobile.engine.util.FileUtil.getFileType(path));
    }
}
