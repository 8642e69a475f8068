/*
 * Audio and volume settings for one clip, found by its storyboard index.
 */
package com.selvanex.mobile.engine.utils;

import teldedex.engine.clip.QClip;
import teldedex.engine.storyboard.QStoryboard;

public class ClipUtils {
    public static void setClipAudioEnabled(QStoryboard storyboard, int index, boolean enabled) {
        // Turning audio on means turning the clip's mute property off, and the boolean result is
        // not passed back.
        com.selvanex.mobile.engine.util.MediaListAdapter.setClipAudioOn(storyboard, index, enabled);
    }

    public static void setClipAudioPitch(QStoryboard storyboard, int index, float pitch) {
        com.selvanex.mobile.engine.storyboard.MediaListAdapter.setClipSoundTone(storyboard, index, pitch);
    }

    public static void setClipVolume(QStoryboard storyboard, int index, int volume) {
        QClip clip = com.selvanex.mobile.engine.storyboard.MediaListAdapter.getClip(storyboard, index);
        // A missing clip is skipped without notice, and the volume is stored as given, with no
        // range check here.
        if (clip != null) {
            clip.setProperty(com.selvanex.mobile.engine.storyboard.MediaListAdapter.PROP_VOLUME, volume);
        }
    }
}
