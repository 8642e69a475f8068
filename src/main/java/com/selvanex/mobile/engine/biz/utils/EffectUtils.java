/*
 * Handles a theme's default music and single effects: checks for and removes theme effects,
 * deletes an effect by group and index, and turns on fades for a clip's music effect.
 */
package com.selvanex.mobile.engine.biz.utils;

import teldedex.engine.clip.QClip;
import teldedex.engine.clip.QEffect;
import teldedex.engine.storyboard.QStoryboard;

import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.model.effect.EffectAudioInfo;

public class EffectUtils {
    public static boolean hasDefaultMusic(QStoryboard storyboard) {
        return com.selvanex.mobile.engine.storyboard.util.EffectUtils.hasThemeEffect(storyboard, 1);
    }

    public static void removeDefaultMusic(QStoryboard storyboard, int group) {
        com.selvanex.mobile.engine.storyboard.util.EffectUtils.removeThemeEffects(storyboard, group);
    }

    public static int removeEffect(QStoryboard storyboard, int group, int index) {
        return com.selvanex.mobile.engine.storyboard.StoryboardEditor.deleteEffect(storyboard, group, index);
    }

    /** The music fades in and out at its ends. */
    public static void updateAudioFade(QClip dataClip, int group, int index) {
        // A null clip or no effect at that group and index leaves everything as is.
        QEffect effect = dataClip == null ? null : dataClip.getEffect(group, index);
        if (effect == null) {
            return;
        }
        EffectDataModel m = com.selvanex.mobile.engine.storyboard.StoryboardEditor.toEffectModel(effect);
        // An effect without audio info gets a new one so both fade flags can be set; the model is
        // then written back to the effect.
        if (m.mAudioInfo == null) {
            m.mAudioInfo = new EffectAudioInfo();
        }
        m.mAudioInfo.isFadeIn = true;
        m.mAudioInfo.isFadeOut = true;
        com.selvanex.mobile.engine.storyboard.StoryboardEditor.applyModel(effect, m, null);
    }
}
