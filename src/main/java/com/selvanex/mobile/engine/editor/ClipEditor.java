/*
 * Reads a clip's mute state and moves clips through the storyboard media list adapter.
 */
package com.selvanex.mobile.engine.editor;

import teldedex.engine.clip.QClip;
import teldedex.engine.storyboard.QStoryboard;

public class ClipEditor {
    public static boolean isAudioMuted(QStoryboard storyboard, int index) {
        QClip clip = com.selvanex.mobile.engine.storyboard.MediaListAdapter.getClip(storyboard, index);
        // True only for Boolean.TRUE; a missing clip, or a property that is absent or not a
        // Boolean, gives false.
        return clip != null && Boolean.TRUE.equals(clip.getProperty(com.selvanex.mobile.engine.storyboard.MediaListAdapter.PROP_MUTE));
    }

    public static int tryMoveClip(QStoryboard storyboard, int from, int to) {
        return com.selvanex.mobile.engine.storyboard.MediaListAdapter.moveClip(storyboard, from, to);
    }
}
