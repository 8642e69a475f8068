/*
 * Reads one clip's volume through EngineClipOps, and writes one volume to each clip of a
 * storyboard through ClipUtils.
 */
package com.selvanex.mobile.engine.utils;

import teldedex.engine.storyboard.QStoryboard;

public class VolumeUtils {
    public static int getVolume(QStoryboard storyboard, int index) {
        return com.selvanex.mobile.engine.clip.EngineClipOps.getVolume(storyboard, index);
    }

    /** Every clip takes the volume. */
    public static void setVolume(QStoryboard storyboard, int volume) {
        // The null check in the loop condition makes a null storyboard do nothing, and the clip
        // count is read again on each pass.
        for (int i = 0; storyboard != null && i < storyboard.getClipCount(); i++) {
            com.selvanex.mobile.engine.utils.ClipUtils.setClipVolume(storyboard, i, volume);
        }
    }
}
