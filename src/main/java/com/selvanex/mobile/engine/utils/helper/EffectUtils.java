/*
 * Effect accessors that accept null. Clip effects are read straight from QClip, and storyboard
 * effects through StoryboardEditor. Enabling sets the PROP_ENABLED property on the effect.
 * Changing the path, or refreshing, turns the effect into an EffectDataModel, edits it if needed,
 * and writes the model back with applyModel.
 */
package com.selvanex.mobile.engine.utils.helper;

import teldedex.engine.clip.QClip;
import teldedex.engine.clip.QEffect;
import teldedex.engine.storyboard.QStoryboard;

import com.selvanex.mobile.engine.model.EffectDataModel;

public class EffectUtils {
    public static QEffect getClipEffect(QClip clip, int group, int index) {
        // A null clip gives no effect here and a count of 0 in getClipEffectCount.
        return clip == null ? null : clip.getEffect(group, index);
    }

    public static int getClipEffectCount(QClip clip, int group) {
        return clip == null ? 0 : clip.getEffectCount(group);
    }

    public static QEffect getStoryboardEffect(QStoryboard storyboard, int group, int index) {
        return com.selvanex.mobile.engine.storyboard.StoryboardEditor.getEffect(storyboard, group, index);
    }

    public static int getStoryboardEffectCount(QStoryboard storyboard, int group) {
        return com.selvanex.mobile.engine.storyboard.StoryboardEditor.getEffectCount(storyboard, group);
    }

    public static void setEffectEnabled(QEffect effect, boolean enabled) {
        if (effect != null) {
            effect.setProperty(PROP_ENABLED, enabled);
        }
    }

    public static final int PROP_ENABLED = 4131;

    public static void setEffectPath(QEffect effect, String path) {
        if (effect != null) {
            EffectDataModel m = com.selvanex.mobile.engine.storyboard.StoryboardEditor.toEffectModel(effect);
            // The new path is set on the model, and it only reaches the engine effect when
            // applyModel writes the model back.
            m.setEffectPath(path);
            com.selvanex.mobile.engine.storyboard.StoryboardEditor.applyModel(effect, m, null);
        }
    }

    public static void updateEffect(QEffect effect) {
        if (effect != null) {
            // Writes the effect's own model back onto it, applying again the settings it already
            // has.
            com.selvanex.mobile.engine.storyboard.StoryboardEditor.applyModel(effect, com.selvanex.mobile.engine.storyboard.StoryboardEditor.toEffectModel(effect), null);
        }
    }
}
