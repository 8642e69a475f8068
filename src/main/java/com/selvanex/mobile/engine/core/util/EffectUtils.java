/*
 * Checks and rewrites the effects on a storyboard's data clip. It covers template availability,
 * collecting a group's effects, layer order and rewriting effects from their models. Each
 * storyboard method first gets the data clip from the storyboard editor and does nothing when it
 * is null. isTemplateAvailable is the test validateEffects uses to decide which effects it drops.
 */
package com.selvanex.mobile.engine.core.util;

import teldedex.engine.clip.QClip;
import teldedex.engine.clip.QEffect;
import teldedex.engine.storyboard.QStoryboard;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;

public class EffectUtils {
    /** A template in the assets or in an existing file. */
    public static boolean isTemplateAvailable(String path) {
        // A path with the asset prefix counts as present without a file check, and a null path
        // gives false.
        return path != null && (path.startsWith("assets_android://") || new File(path).exists());
    }

    public static void collectEffects(QStoryboard storyboard, int group, LinkedHashMap<Integer, List<QEffect>> out) {
        QClip data = com.selvanex.mobile.engine.storyboard.StoryboardEditor.dataClip(storyboard);
        // An empty group adds no entry. If the group is already in the map, its list is replaced
        // and the entry keeps its place in the insertion order.
        if (data != null && data.getEffectCount(group) > 0) {
            out.put(group, data.getEffects(group));
        }
    }

    /** Drops effects whose template or media is gone. */
    public static void validateEffects(QStoryboard storyboard) {
        QClip data = com.selvanex.mobile.engine.storyboard.StoryboardEditor.dataClip(storyboard);
        if (data == null) {
            return;
        }
        for (QEffect effect : data.getAllEffects()) {
            // Effects without a string template path are kept.
            Object path = effect.getProperty(QEffect.PROP_TEMPLATE_PATH);
            if (path instanceof String && !isTemplateAvailable((String) path)) {
                data.removeEffect(effect);
            }
        }
    }

    /** The group's effects get distinct layers, in their layers' order. */
    public static void validateEffectGroup(QStoryboard storyboard, int group) {
        QClip data = com.selvanex.mobile.engine.storyboard.StoryboardEditor.dataClip(storyboard);
        if (data == null) {
            return;
        }
        float last = Float.NEGATIVE_INFINITY;
        List<QEffect> effects = data.getEffects(group);
        // After sorting by layer, each effect only needs comparing with the one before it.
        effects.sort((a, b) -> Float.compare(a.getLayerId(), b.getLayerId()));
        for (QEffect effect : effects) {
            // A layer at or below the previous one becomes previous plus one, so layers 1.5, 1.5,
            // 2 become 1.5, 2.5, 3.5.
            if (effect.getLayerId() <= last) {
                effect.setLayerId(last + 1);
            }
            last = effect.getLayerId();
        }
    }

    /** Every effect is written again from its model. */
    public static void refreshEffects(QStoryboard storyboard) {
        QClip data = com.selvanex.mobile.engine.storyboard.StoryboardEditor.dataClip(storyboard);
        if (data != null) {
            for (QEffect effect : data.getAllEffects()) {
                // Each effect is read into a model, and that model is applied back to it with null
                // as the third argument.
                com.selvanex.mobile.engine.storyboard.StoryboardEditor.applyModel(effect, com.selvanex.mobile.engine.storyboard.StoryboardEditor.toEffectModel(effect), null);
            }
        }
    }
}
