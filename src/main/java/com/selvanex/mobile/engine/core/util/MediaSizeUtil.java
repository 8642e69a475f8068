/*
 * Reads a video's info from its path by forwarding to the storyboard media size helper.
 */
package com.selvanex.mobile.engine.core.util;

import teldedex.engine.base.QUtils;

import com.selvanex.mobile.engine.model.VideoInfo;

public class MediaSizeUtil {
    public static VideoInfo getVideoInfo(String path) {
        return com.selvanex.mobile.engine.storyboard.util.MediaSizeUtil.getVideoInfo(path);
    }
}
