/*
 * Clip count of a storyboard, or 0 when the storyboard is null.
 */
package com.selvanex.mobile.engine.storyboard;

import teldedex.engine.storyboard.QStoryboard;

public class StoryboardUtil {
    public static int getClipCount(QStoryboard storyboard) {
        return storyboard == null ? 0 : storyboard.getClipCount();
    }
}
