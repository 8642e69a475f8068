/*
 * Passes an import format to the util MediaSizeUtil and returns the encoding type it gives back.
 */
package com.selvanex.mobile.engine.storyboard.helper;

import teldedex.engine.base.QUtils;

import com.selvanex.mobile.engine.model.VideoInfo;

public class MediaSizeUtil {
    public static int getEncType(QUtils.QVideoImportFormat format) {
        return com.selvanex.mobile.engine.storyboard.util.MediaSizeUtil.getEncType(format);
    }
}
