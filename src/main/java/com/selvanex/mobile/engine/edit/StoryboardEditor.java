package com.selvanex.mobile.engine.edit;

import teldedex.engine.storyboard.QStoryboard;

import com.selvanex.mobile.engine.model.EffectDataModel;

public class StoryboardEditor {
    /** Writes the model into the effect at index; the time and revision tell which state it belongs to. */
    public static int applyEffect(QStoryboard storyboard, EffectDataModel model, int index, int time, int revision) {
        if (model == null) {
            return 1;
        }
        return com.selvanex.mobile.engine.storyboard.StoryboardEditor.updateEffect(storyboard, model.groupId, index, model, null, false);
    }
}
