/*
 * Storyboard-level effect helpers: one counts a group's effects and the others build a
 * ScaleRotateViewState from a template path. The storyboard package does the actual work.
 */
package com.selvanex.mobile.engine.util.effect;

import teldedex.engine.storyboard.QStoryboard;

import com.selvanex.mobile.engine.entity.VeMSize;
import com.selvanex.mobile.engine.model.effect.ScaleRotateViewState;

public class EffectUtils {
    public static int getEffectCount(QStoryboard storyboard, int group) {
        return com.selvanex.mobile.engine.storyboard.StoryboardEditor.getEffectCount(storyboard, group);
    }

    public static ScaleRotateViewState parseScaleRotateViewState(String path, VeMSize streamSize) {
        return com.selvanex.mobile.engine.storyboard.util.EffectUtils.createState(path, streamSize);
    }

    /**
     * Works like parseScaleRotateViewState, except that the stream size is read from the
     * storyboard first, so the caller does not pass a size.
     */
    public static ScaleRotateViewState buildViewState(String path, QStoryboard storyboard) {
        return com.selvanex.mobile.engine.storyboard.util.EffectUtils.createState(path, com.selvanex.mobile.engine.storyboard.util.StoryboardInfoUtil.getStreamSize(storyboard));
    }
}
