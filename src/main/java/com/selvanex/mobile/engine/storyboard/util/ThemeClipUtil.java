/*
 * Returns a storyboard's start and end clips as ClipUtils.findHeadClip and findTailClip find them.
 */
package com.selvanex.mobile.engine.storyboard.util;

import teldedex.engine.clip.QClip;
import teldedex.engine.storyboard.QStoryboard;

public class ThemeClipUtil {
    public static QClip getStartClip(QStoryboard storyboard) {
        return com.selvanex.mobile.engine.storyboard.util.ClipUtils.findHeadClip(storyboard);
    }

    public static QClip getEndClip(QStoryboard storyboard) {
        return com.selvanex.mobile.engine.storyboard.util.ClipUtils.findTailClip(storyboard);
    }
}
