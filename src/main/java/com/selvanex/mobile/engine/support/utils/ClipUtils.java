/*
 * Reads a storyboard's theme id through the storyboard clip ClipUtils.
 */
package com.selvanex.mobile.engine.support.utils;

import teldedex.engine.storyboard.QStoryboard;

public class ClipUtils {
    public static long getThemeId(QStoryboard storyboard) {
        return com.selvanex.mobile.engine.storyboard.clip.ClipUtils.getThemeId(storyboard);
    }
}
