/*
 * Finds a storyboard's theme head and tail clips by forwarding to the storyboard clip helper.
 */
package com.selvanex.mobile.engine.core.util;

import teldedex.engine.clip.QClip;
import teldedex.engine.storyboard.QStoryboard;

public class ClipUtils {
    public static QClip getThemeStartClip(QStoryboard storyboard) {
        return com.selvanex.mobile.engine.storyboard.util.ClipUtils.findHeadClip(storyboard);
    }

    public static QClip getThemeEndClip(QStoryboard storyboard) {
        return com.selvanex.mobile.engine.storyboard.util.ClipUtils.findTailClip(storyboard);
    }
}
