/*
 * Stores a kit's text settings on an engine effect. It reads the effect into an EffectDataModel
 * and sets a clone of the attribute on it, so the caller's object stays separate from the model.
 * It then writes the model back through StoryboardEditor.applyModel.
 */
package com.selvanex.mobile.engine.kit;

import teldedex.engine.clip.QEffect;

import com.selvanex.mobile.engine.model.EffectDataModel;

public class KitEffectUtil {
    /** The effect takes the kit's text settings (kept with its model). */
    public static void applyKitAttribute(EffectDataModel.KitEffectAttribute attribute, QEffect effect) {
        if (attribute == null || effect == null) {
            return;
        }
        EffectDataModel model = com.selvanex.mobile.engine.storyboard.StoryboardEditor.toEffectModel(effect);
        model.setKitEffectAttribute(attribute.clone());
        com.selvanex.mobile.engine.storyboard.StoryboardEditor.applyModel(effect, model, null);
    }
}
