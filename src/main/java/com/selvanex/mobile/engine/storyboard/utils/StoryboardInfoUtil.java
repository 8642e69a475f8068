/*
 * Sets a storyboard's stream size by calling StoryboardInfoUtil.applyStreamSize in the util
 * package.
 */
package com.selvanex.mobile.engine.storyboard.utils;

import teldedex.engine.storyboard.QStoryboard;

import com.selvanex.mobile.engine.entity.VeMSize;

public class StoryboardInfoUtil {
    public static void setStreamSize(QStoryboard storyboard, VeMSize size) {
        com.selvanex.mobile.engine.storyboard.util.StoryboardInfoUtil.applyStreamSize(storyboard, size);
    }
}
