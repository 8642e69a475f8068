package com.selvanex.mobile.engine.info;

public class MediaSupportChecker {
    /** 0 when the file can be edited, 1 when it is missing, 2 when its kind is not supported. */
    public static int getUnsupportedReason(String path) {
        if (!com.selvanex.mobile.engine.util.FileUtil.isFileExisted(path)) {
            return 1;
        }
        return com.selvanex.mobile.engine.utils.MediaFileUtils.GetFileMediaType(path) == com.selvanex.mobile.engine.utils.MediaFileUtils.TYPE_UNKNOWN ? 2 : 0;
    }
}
