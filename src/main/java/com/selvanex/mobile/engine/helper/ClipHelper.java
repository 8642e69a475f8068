/*
 * Reads per-clip settings from a storyboard. Each clip query fetches the ClipModelV2 at an index
 * through MediaListAdapter.getClipModel and returns one of its values. When no model comes back,
 * the query falls back to null, or to 0 for the voice tone. The transition count is computed from
 * the clip count alone.
 */
package com.selvanex.mobile.engine.helper;

import teldedex.engine.storyboard.QStoryboard;

import com.selvanex.mobile.engine.model.clip.CrossInfo;
import com.selvanex.mobile.engine.model.clip.FilterInfo;

public class ClipHelper {
    public static FilterInfo getClipFilterInfo(QStoryboard storyboard, int index) {
        com.selvanex.mobile.engine.model.ClipModelV2 clip = com.selvanex.mobile.engine.storyboard.MediaListAdapter.getClipModel(storyboard, index);
        return clip == null ? null : clip.getFilterInfo();
    }

    public static float getClipVoiceTone(QStoryboard storyboard, int index) {
        com.selvanex.mobile.engine.model.ClipModelV2 clip = com.selvanex.mobile.engine.storyboard.MediaListAdapter.getClipModel(storyboard, index);
        return clip == null ? 0f : clip.getSoundTone();
    }

    /** Number of transitions: one after every clip but the last. */
    public static int getCrossCount(QStoryboard storyboard) {
        // A null storyboard and an empty one both give 0, and the max keeps 0 clips from giving
        // -1.
        return storyboard == null ? 0 : Math.max(0, storyboard.getClipCount() - 1);
    }

    public static CrossInfo getCrossInfo(QStoryboard storyboard, int index) {
        com.selvanex.mobile.engine.model.ClipModelV2 clip = com.selvanex.mobile.engine.storyboard.MediaListAdapter.getClipModel(storyboard, index);
        return clip == null ? null : clip.getCrossInfo();
    }
}
