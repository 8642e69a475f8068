/*
 * Effect lookups by group, handed on unchanged to the storyboard package's StoryboardEditor: the
 * index of an effect by its unique id, and the group's effect models.
 */
package com.selvanex.mobile.engine.util;

import teldedex.engine.storyboard.QStoryboard;

import com.selvanex.mobile.engine.model.EffectDataModel;

import java.util.List;

public class StoryboardEditor {
    public static int findEffect(QStoryboard storyboard, String uniqueId, int group) {
        return com.selvanex.mobile.engine.storyboard.StoryboardEditor.getEffectIndex(storyboard, uniqueId, group);
    }

    public static List<EffectDataModel> getGroupEffects(QStoryboard storyboard, int group) {
        return com.selvanex.mobile.engine.storyboard.StoryboardEditor.getEffectList(storyboard, group);
    }
}
