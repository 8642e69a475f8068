package com.selvanex.mobile.engine.base.utils;

public class MediaFileUtils {
    /** A video file has a sound track to take out. */
    public static boolean isAudioExtractable(String path) {
        return com.selvanex.mobile.engine.utils.MediaFileUtils.GetFileMediaType(path) == com.selvanex.mobile.engine.utils.MediaFileUtils.TYPE_VIDEO && new java.io.File(path).isFile();
    }
}
