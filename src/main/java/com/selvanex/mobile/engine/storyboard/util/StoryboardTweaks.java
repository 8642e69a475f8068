/*
 * Thin helpers over MediaListAdapter for a clip's transition info and its start position on a
 * storyboard. setClipCoverEffect builds a cover-picture effect and inserts it into a clip. Results
 * follow the engine convention of 0 meaning success.
 */
package com.selvanex.mobile.engine.storyboard.util;

import teldedex.engine.clip.QClip;
import teldedex.engine.clip.QEffect;
import teldedex.engine.storyboard.QStoryboard;

import com.selvanex.mobile.engine.model.clip.CrossInfo;

public class StoryboardTweaks {
    /**
     * This is true only when the adapter returns 0.
     */
    public static boolean applyCrossInfo(QClip clip, CrossInfo crossInfo) {
        return com.selvanex.mobile.engine.storyboard.MediaListAdapter.applyCrossInfo(clip, crossInfo) == 0;
    }

    public static void applyCrossInfoAt(CrossInfo crossInfo, QStoryboard storyboard, int index) {
        com.selvanex.mobile.engine.storyboard.MediaListAdapter.setCrossInfo(storyboard, index, crossInfo);
    }

    /**
     * This makes the same call as applyCrossInfoAt.
     */
    public static void updateCrossInfo(CrossInfo crossInfo, QStoryboard storyboard, int index) {
        com.selvanex.mobile.engine.storyboard.MediaListAdapter.setCrossInfo(storyboard, index, crossInfo);
    }

    public static int getClipStartTime(QStoryboard storyboard, int index) {
        return com.selvanex.mobile.engine.storyboard.MediaListAdapter.getClipStartPosition(storyboard, index);
    }

    /** The picture at coverPath shows through the cover template as an effect of the group. */
    public static int setClipCoverEffect(QClip clip, String coverPath, String templatePath, int group) {
        // A null clip or cover path gives 1 without creating an effect.
        if (clip == null || coverPath == null) {
            return 1;
        }
        QEffect effect = new QEffect();
        effect.create(null, 1, 1, group, 0);
        effect.setProperty(QEffect.PROP_TEMPLATE_PATH, templatePath);
        // The picture path goes under PROP_COVER_FILE, and the template path under the engine's
        // template key.
        effect.setProperty(PROP_COVER_FILE, coverPath);
        // The result is the engine's insert result, with 0 meaning success.
        return clip.insertEffect(effect);
    }

    public static final int PROP_COVER_FILE = 4136;
}
