/*
 * Reads and sets the volume of a storyboard clip by index.
 */
package com.selvanex.mobile.engine.clip;

import teldedex.engine.clip.QClip;
import teldedex.engine.storyboard.QStoryboard;

public class EngineClipOps {
    public static int getVolume(QStoryboard storyboard, int index) {
        QClip clip = com.selvanex.mobile.engine.storyboard.MediaListAdapter.getClip(storyboard, index);
        Object v = clip == null ? null : clip.getProperty(com.selvanex.mobile.engine.storyboard.MediaListAdapter.PROP_VOLUME);
        // A missing clip, or a property that isn't an Integer, reads as full volume, 100.
        return v instanceof Integer ? (Integer) v : 100;
    }

    public static void setVolume(QStoryboard storyboard, int index, int volume) {
        // Writing goes through ClipUtils.setClipVolume, not the clip property read above.
        com.selvanex.mobile.engine.utils.ClipUtils.setClipVolume(storyboard, index, volume);
    }
}
