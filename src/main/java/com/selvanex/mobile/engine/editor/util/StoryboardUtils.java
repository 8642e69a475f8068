/*
 * Gives the editor package the surface size by passing the storyboard straight to the storyboard
 * package's StoryboardInfoUtil.getSurfaceSize.
 */
package com.selvanex.mobile.engine.editor.util;

import teldedex.engine.storyboard.QStoryboard;

import com.selvanex.mobile.engine.entity.VeMSize;

public class StoryboardUtils {
    public static VeMSize getSurfaceSize(QStoryboard storyboard) {
        return com.selvanex.mobile.engine.storyboard.util.StoryboardInfoUtil.getSurfaceSize(storyboard);
    }
}
