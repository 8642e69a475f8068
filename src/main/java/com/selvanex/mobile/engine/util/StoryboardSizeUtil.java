/*
 * Gives the source size of the clip at this index from its ClipModelV2, or null when no model is
 * found for that index.
 */
package com.selvanex.mobile.engine.util;

import teldedex.engine.storyboard.QStoryboard;

import com.selvanex.mobile.engine.entity.VeMSize;

public class StoryboardSizeUtil {
    public static VeMSize getClipSize(QStoryboard storyboard, int index) {
        com.selvanex.mobile.engine.model.ClipModelV2 clip = com.selvanex.mobile.engine.storyboard.MediaListAdapter.getClipModel(storyboard, index);
        return clip == null ? null : clip.getSourceSize();
    }
}
