/*
 * Clip settings by storyboard index. Most calls go to the storyboard package's MediaListAdapter.
 * The enabled switch and the scale are written straight to clip properties, and a missing clip is
 * skipped there.
 */
package com.selvanex.mobile.engine.utils;

import teldedex.engine.clip.QClip;
import teldedex.engine.storyboard.QStoryboard;

import com.selvanex.mobile.engine.model.clip.CrossInfo;

public class MediaListAdapter {
    public static void applyClipEffect(QStoryboard storyboard, int index, String path, int group) {
        // A null path removes the group's effect, as in util.MediaListAdapter.
        com.selvanex.mobile.engine.util.MediaListAdapter.applyClipEffect(storyboard, index, path, group);
    }

    public static int getClipPosition(QStoryboard storyboard, int index) {
        return com.selvanex.mobile.engine.storyboard.MediaListAdapter.getClipStartPosition(storyboard, index);
    }

    public static float getClipSpeed(QStoryboard storyboard, int index) {
        QClip clip = com.selvanex.mobile.engine.storyboard.MediaListAdapter.getClip(storyboard, index);
        Object speed = clip == null ? null : clip.getProperty(QClip.PROP_TIME_SCALE);
        // The speed falls back to 1 when the clip is missing or its time scale is not a Float.
        return speed instanceof Float ? (Float) speed : 1f;
    }

    public static void setClipSpeed(QStoryboard storyboard, int index, Float speed) {
        // A null speed leaves the clip's speed as it is.
        if (speed != null) {
            com.selvanex.mobile.engine.storyboard.MediaListAdapter.setClipSpeed(storyboard, index, speed);
        }
    }

    /** A disabled clip stays in the storyboard but is left out of playing and export. */
    public static void setClipEnabled(QStoryboard storyboard, int index, boolean enabled) {
        QClip clip = com.selvanex.mobile.engine.storyboard.MediaListAdapter.getClip(storyboard, index);
        if (clip != null) {
            clip.setProperty(PROP_ENABLED, enabled);
        }
    }

    /**
     * Clip property ids for setClipEnabled and setClipScale, set with a boolean and with a float.
     */
    public static final int PROP_ENABLED = 12356;
    public static final int PROP_SCALE = 12357;

    public static void setClipScale(QStoryboard storyboard, int index, float scale) {
        QClip clip = com.selvanex.mobile.engine.storyboard.MediaListAdapter.getClip(storyboard, index);
        if (clip != null) {
            clip.setProperty(PROP_SCALE, scale);
        }
    }

    /**
     * Transition settings are passed on unchanged, and the result comes from the storyboard
     * package.
     */
    public static boolean setClipTransition(QStoryboard storyboard, int index, CrossInfo crossInfo) {
        return com.selvanex.mobile.engine.storyboard.MediaListAdapter.setClipCrossInfo(storyboard, index, crossInfo);
    }
}
