/*
 * Forwards clip queries to the storyboard media list adapter: a clip's start position by index,
 * and opening a clip from a path.
 */
package com.selvanex.mobile.engine.core;

import teldedex.engine.clip.QClip;
import teldedex.engine.storyboard.QStoryboard;

public class MediaListAdapter {
    public static int getClipStartPosition(QStoryboard storyboard, int index) {
        return com.selvanex.mobile.engine.storyboard.MediaListAdapter.getClipStartPosition(storyboard, index);
    }

    public static QClip openClip(String path) {
        // createClip gets null in place of a storyboard, so only the path is given.
        return com.selvanex.mobile.engine.storyboard.MediaListAdapter.createClip(null, path);
    }
}
