/*
 * Tells whether a storyboard has a cover clip by asking the clip helper for it.
 */
package com.selvanex.mobile.engine.editor.util;

import teldedex.engine.storyboard.QStoryboard;

public class ClipUtils {
    public static boolean hasCoverClip(QStoryboard storyboard) {
        return com.selvanex.mobile.engine.storyboard.util.ClipUtils.getCoverClip(storyboard) != null;
    }
}
