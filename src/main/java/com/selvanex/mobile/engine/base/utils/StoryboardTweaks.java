/*
 * Converts an engine clip at an index of a storyboard into a ClipModelV2 through the storyboard
 * MediaListAdapter.
 */
package com.selvanex.mobile.engine.base.utils;

import teldedex.engine.clip.QClip;
import teldedex.engine.storyboard.QStoryboard;

import com.selvanex.mobile.engine.model.ClipModelV2;

public class StoryboardTweaks {
    public static ClipModelV2 toClipModel(QStoryboard storyboard, QClip clip, int index) {
        return com.selvanex.mobile.engine.storyboard.MediaListAdapter.toClipModel(storyboard, clip, index);
    }
}
