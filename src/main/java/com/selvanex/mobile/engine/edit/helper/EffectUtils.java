package com.selvanex.mobile.engine.edit.helper;

import teldedex.engine.clip.QEffect;
import teldedex.engine.storyboard.QStoryboard;

public class EffectUtils {
    public static QEffect getEffect(QStoryboard storyboard, int group, int index) {
        return com.selvanex.mobile.engine.storyboard.StoryboardEditor.getEffect(storyboard, group, index);
    }

    /** 0 when the effect's template can be used, 1 when the effect or its file is missing. */
    public static int checkEffect(QEffect effect) {
        if (effect == null) {
            return 1;
        }
        Object path = effect.getProperty(QEffect.PROP_TEMPLATE_PATH);
        return path instanceof String && (com.selvanex.mobile.engine.core.util.EffectUtils.isTemplateAvailable((String) path)) ? 0 : 1;
    }
}
