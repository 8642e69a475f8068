/*
 * Gets effects and effect counts by group, and replaces an effect's key frames, through the
 * storyboard editor.
 */
package com.selvanex.mobile.engine.editor.util;

import teldedex.engine.clip.QEffect;
import teldedex.engine.storyboard.QStoryboard;

import com.selvanex.mobile.engine.model.EffectDataModel;

public class EffectUtils {
    public static QEffect getEffect(QStoryboard storyboard, int group, int index) {
        return com.selvanex.mobile.engine.storyboard.StoryboardEditor.getEffect(storyboard, group, index);
    }

    public static int getEffectCount(QStoryboard storyboard, int group) {
        return com.selvanex.mobile.engine.storyboard.StoryboardEditor.getEffectCount(storyboard, group);
    }

    /** The effect takes the model's key frames, in time order. */
    public static void updateKeyFrames(QEffect effect, EffectDataModel model) {
        if (effect == null || model == null) {
            return;
        }
        // The effect's own model is read first, so only the key frames change when it is applied
        // back.
        EffectDataModel current = com.selvanex.mobile.engine.storyboard.StoryboardEditor.toEffectModel(effect);
        // The key frames come from a copy of the given model.
        current.keyFrameRanges = model.copy().keyFrameRanges;
        // Sorted by ascending relative time, so 500, 0, 200 become 0, 200, 500.
        current.keyFrameRanges.sort((a, b) -> a.relativeTime - b.relativeTime);
        com.selvanex.mobile.engine.storyboard.StoryboardEditor.applyModel(effect, current, null);
    }
}
