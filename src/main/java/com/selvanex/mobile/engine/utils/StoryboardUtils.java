/*
 * Gets the clip at an index of a storyboard by calling the media list adapter's getClip.
 */
package com.selvanex.mobile.engine.utils;

import teldedex.engine.clip.QClip;
import teldedex.engine.storyboard.QStoryboard;

public class StoryboardUtils {
    public static QClip getClip(QStoryboard storyboard, int index) {
        return com.selvanex.mobile.engine.storyboard.MediaListAdapter.getClip(storyboard, index);
    }
}
