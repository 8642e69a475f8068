/*
 * Sets a storyboard's output size by storing it as the stream size through applyStreamSize.
 */
package com.selvanex.mobile.engine.support.util;

import teldedex.engine.storyboard.QStoryboard;

import com.selvanex.mobile.engine.entity.VeMSize;

public class StoryboardInfoUtil {
    public static void setOutputSize(QStoryboard storyboard, VeMSize size) {
        com.selvanex.mobile.engine.storyboard.util.StoryboardInfoUtil.applyStreamSize(storyboard, size);
    }
}
