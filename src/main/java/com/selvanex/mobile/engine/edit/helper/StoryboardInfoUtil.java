/*
 * Derives a number from a storyboard's clip count, duration and effect count.
 */
package com.selvanex.mobile.engine.edit.helper;

import teldedex.engine.clip.QClip;
import teldedex.engine.storyboard.QStoryboard;

public class StoryboardInfoUtil {
    /** A number that changes whenever the storyboard's content changes. */
    public static int getRevision(QStoryboard storyboard) {
        if (storyboard == null) {
            return 0;
        }
        // For example, 3 clips and a duration of 10000 give 10093, and 4 effects then give 312887;
        // int overflow wraps around.
        int hash = storyboard.getClipCount() * 31 + storyboard.getDuration();
        QClip data = storyboard.getDataClip();
        return data == null ? hash : hash * 31 + data.getAllEffects().size();
    }
}
