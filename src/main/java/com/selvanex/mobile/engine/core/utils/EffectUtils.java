/*
 * Looks up an effect by group and index, and rewrites a group's effects, through the storyboard
 * editor.
 */
package com.selvanex.mobile.engine.core.utils;

import teldedex.engine.clip.QEffect;
import teldedex.engine.storyboard.QStoryboard;

public class EffectUtils {
    public static QEffect getEffect(QStoryboard storyboard, int group, int index) {
        return com.selvanex.mobile.engine.storyboard.StoryboardEditor.getEffect(storyboard, group, index);
    }

    /** Effects of the group are written again from their models. */
    public static void refreshGroupEffects(QStoryboard storyboard, int group) {
        // The effect count is read again on each pass.
        for (int i = 0; i < com.selvanex.mobile.engine.storyboard.StoryboardEditor.getEffectCount(storyboard, group); i++) {
            // The empty change writes each effect's current model back as it is.
            com.selvanex.mobile.engine.storyboard.StoryboardEditor.change(storyboard, group, i, m -> { });
        }
    }
}
