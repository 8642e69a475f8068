/*
 * Gives the editor package the storyboard size by handing the storyboard unchanged to the
 * storyboard package's StoryboardInfoUtil.getStoryboardSize.
 */
package com.selvanex.mobile.engine.editor.util;

import teldedex.engine.storyboard.QStoryboard;

import com.selvanex.mobile.engine.entity.VeMSize;

public class StoryboardInfoUtil {
    public static VeMSize getStoryboardSize(QStoryboard storyboard) {
        return com.selvanex.mobile.engine.storyboard.util.StoryboardInfoUtil.getStoryboardSize(storyboard);
    }
}
