package com.selvanex.mobile.engine.base.utils;

/** Whether a file has a video track and an audio track (1) or not (0). */
public class MediaTrackUtils {
    public static int getVideoType(String path) {
        return com.selvanex.mobile.engine.utils.MediaFileUtils.GetFileMediaType(path) == com.selvanex.mobile.engine.utils.MediaFileUtils.TYPE_VIDEO ? 1 : 0;
    }

    public static int getAudioType(String path) {
        int type = com.selvanex.mobile.engine.utils.MediaFileUtils.GetFileMediaType(path);
        return type == com.selvanex.mobile.engine.utils.MediaFileUtils.TYPE_VIDEO || type == com.selvanex.mobile.engine.utils.MediaFileUtils.TYPE_AUDIO ? 1 : 0;
    }
}
