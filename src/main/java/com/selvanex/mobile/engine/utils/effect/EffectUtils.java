/*
 * Builds effect view states and sets audio settings on storyboard effects through
 * StoryboardEditor. Group volume goes by index over the whole group. For listed effect models,
 * each model's index is first looked up from its unique id and group, and then its volume or pitch
 * is changed.
 */
package com.selvanex.mobile.engine.utils.effect;

import teldedex.engine.storyboard.QStoryboard;

import com.selvanex.mobile.engine.entity.VeMSize;
import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.model.effect.ScaleRotateViewState;

import java.util.List;

public class EffectUtils {
    public static ScaleRotateViewState createViewState(String path, VeMSize streamSize) {
        return com.selvanex.mobile.engine.storyboard.util.EffectUtils.createState(path, streamSize);
    }

    /** Every effect of the group plays at the volume. */
    public static void setGroupVolume(QStoryboard storyboard, int group, int volume) {
        // The effect count is asked for again before each step, so the loop bound follows the
        // group as it stands after each change.
        for (int i = 0; i < com.selvanex.mobile.engine.storyboard.StoryboardEditor.getEffectCount(storyboard, group); i++) {
            com.selvanex.mobile.engine.storyboard.StoryboardEditor.change(storyboard, group, i, m -> m.audioVolume = volume);
        }
    }

    /** The listed effects play at the volume. */
    public static void setEffectsVolume(QStoryboard storyboard, List<EffectDataModel> effects, int volume) {
        for (EffectDataModel e : effects) {
            // The index comes from looking up the unique id in the group, not from any position
            // stored in the model.
            int i = com.selvanex.mobile.engine.storyboard.StoryboardEditor.getEffectIndex(storyboard, e.getUniqueId(), e.groupId);
            com.selvanex.mobile.engine.storyboard.StoryboardEditor.change(storyboard, e.groupId, i, m -> m.audioVolume = volume);
        }
    }

    /** The listed effects play with the tone changed by pitch. */
    public static void setEffectsPitch(QStoryboard storyboard, List<EffectDataModel> effects, float pitch) {
        for (EffectDataModel e : effects) {
            // Pitch is set through setSoundTone, while volume goes through the change callback on
            // the effect model.
            com.selvanex.mobile.engine.storyboard.StoryboardEditor.setSoundTone(storyboard, com.selvanex.mobile.engine.storyboard.StoryboardEditor.getEffectIndex(storyboard, e.getUniqueId(), e.groupId), e.groupId, pitch);
        }
    }
}
