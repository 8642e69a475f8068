/*
 * Edits effects and properties on a single QClip. It can pass parameters to the first effect of a
 * group, set an editable flag, or add or replace a template effect in a group. A null clip or path
 * gives a result of 1; otherwise the result of insertEffect is returned.
 */
package com.selvanex.mobile.engine.utils.helper;

import teldedex.engine.clip.QClip;
import teldedex.engine.clip.QEffect;

import com.selvanex.mobile.engine.model.effect.EffectPropData;

public class StoryboardTweaks {
    public static void applyEffectParams(QClip clip, int group, EffectPropData[] params) {
        QEffect effect = clip == null ? null : clip.getEffect(group, 0);
        if (effect != null) {
            // The array is cloned, so later changes to the caller's array are not seen by the
            // effect; a null array is passed as null.
            effect.setProperty(com.selvanex.mobile.engine.util.MediaListAdapter.PROP_EFFECT_PARAMS, params == null ? null : params.clone());
        }
    }

    /** A locked clip cannot be edited. */
    public static void setClipEditable(QClip clip, boolean editable) {
        if (clip != null) {
            clip.setProperty(PROP_EDITABLE, editable);
        }
    }

    public static final int PROP_EDITABLE = 12358;

    /** Adds the template as an effect of the group to the clip. */
    public static int addClipEffect(QClip clip, String path, int group) {
        if (clip == null || path == null) {
            return 1;
        }
        QEffect effect = new QEffect();
        effect.create(null, 1, 1, group, clip.getEffectCount(group) + 1);
        effect.setProperty(QEffect.PROP_TEMPLATE_PATH, path);
        return clip.insertEffect(effect);
    }

    /** Replaces the clip's effects of the group with the template. */
    public static int setClipEffect(QClip clip, String path, int group) {
        if (clip == null) {
            return 1;
        }
        // Every existing effect of the group is removed first. With a null path they stay removed
        // and addClipEffect returns 1.
        for (QEffect e : clip.getEffects(group)) {
            clip.removeEffect(e);
        }
        return addClipEffect(clip, path, group);
    }
}
