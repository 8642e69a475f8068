/*
 * Clip lookups on a storyboard: getClip is passed to the storyboard package's MediaListAdapter,
 * and a null storyboard has 0 clips.
 */
package com.selvanex.mobile.engine.tools;

import teldedex.engine.clip.QClip;
import teldedex.engine.storyboard.QStoryboard;

public class MediaListAdapter {
    public static QClip getClip(QStoryboard storyboard, int index) {
        return com.selvanex.mobile.engine.storyboard.MediaListAdapter.getClip(storyboard, index);
    }

    public static int getClipCount(QStoryboard storyboard) {
        return storyboard == null ? 0 : storyboard.getClipCount();
    }
}
