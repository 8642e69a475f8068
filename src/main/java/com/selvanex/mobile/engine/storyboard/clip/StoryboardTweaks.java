package com.selvanex.mobile.engine.storyboard.clip;

import teldedex.engine.base.QUtils;
import teldedex.engine.clip.QClip;

public class StoryboardTweaks {
    /** Plays the clip at speed; keepTone shifts the pitch back so the voice sounds the same. */
    public static void updateClipSpeed(QClip clip, float speed, boolean keepTone) {
        if (clip == null || speed <= 0) {
            return;
        }
        clip.setProperty(QClip.PROP_TIME_SCALE, speed);
        clip.setProperty(com.selvanex.mobile.engine.storyboard.MediaListAdapter.PROP_KEEP_TONE, keepTone);
        clip.setProperty(com.selvanex.mobile.engine.storyboard.MediaListAdapter.PROP_SOUND_TONE, keepTone ? QUtils.getAudioDeltaPitch(speed) : 0f);
    }
}
