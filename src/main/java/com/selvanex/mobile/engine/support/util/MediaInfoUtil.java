/*
 * Passes media info and codec lookups on to MediaSizeUtil.
 */
package com.selvanex.mobile.engine.support.util;

import teldedex.engine.base.QUtils;

import com.selvanex.mobile.engine.model.VideoInfo;

public class MediaInfoUtil {
    public static VideoInfo getVideoInfo(String path) {
        return com.selvanex.mobile.engine.storyboard.util.MediaSizeUtil.getVideoInfo(path);
    }

    public static int getEncType(QUtils.QVideoImportFormat format) {
        return com.selvanex.mobile.engine.storyboard.util.MediaSizeUtil.getEncType(format);
    }
}
