package com.selvanex.mobile.engine.helper.effect;

import teldedex.engine.clip.QClip;
import teldedex.engine.clip.QEffect;

import com.selvanex.mobile.engine.model.effect.EffectPropData;

public class StoryboardTweaks {
    /** The values of the clip's effect of the group; the template's own defaults (none known) otherwise. */
    public static EffectPropData[] getPropData(QClip clip, int group, long templateId) {
        QEffect effect = clip == null ? null : clip.getEffect(group, 0);
        Object params = effect == null ? null : effect.getProperty(com.selvanex.mobile.engine.util.MediaListAdapter.PROP_EFFECT_PARAMS);
        return params instanceof EffectPropData[] ? ((EffectPropData[]) params).clone() : new EffectPropData[0];
    }
}
