/*
 * Clip lookups by index, both handed on unchanged to the storyboard package's MediaListAdapter:
 * the clip's start position and the clip itself.
 */
package com.selvanex.mobile.engine.util;

import teldedex.engine.clip.QClip;
import teldedex.engine.storyboard.QStoryboard;

public class ClipUtils {
    public static int getClipStartPos(QStoryboard storyboard, int index) {
        return com.selvanex.mobile.engine.storyboard.MediaListAdapter.getClipStartPosition(storyboard, index);
    }

    public static QClip getClip(QStoryboard storyboard, int index) {
        return com.selvanex.mobile.engine.storyboard.MediaListAdapter.getClip(storyboard, index);
    }
}
