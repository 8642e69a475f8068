/*
 * Looks up effects and their template files. Storyboard effects are fetched by group and index
 * through the storyboard package's StoryboardEditor, and clip effects come straight from the
 * QClip. A path is the effect's PROP_TEMPLATE_PATH property.
 */
package com.selvanex.mobile.engine.helper.effect;

import teldedex.engine.clip.QClip;
import teldedex.engine.clip.QEffect;
import teldedex.engine.storyboard.QStoryboard;

public class EffectHelper {
    public static QEffect getEffect(QStoryboard storyboard, int group, int index) {
        return com.selvanex.mobile.engine.storyboard.StoryboardEditor.getEffect(storyboard, group, index);
    }

    public static int getEffectCount(QStoryboard storyboard, int group) {
        return com.selvanex.mobile.engine.storyboard.StoryboardEditor.getEffectCount(storyboard, group);
    }

    public static QEffect getClipEffect(QClip clip, int group, int index) {
        return clip == null ? null : clip.getEffect(group, index);
    }

    /** File of the storyboard's music (group 1). */
    public static String getBackgroundMusicPath(QStoryboard storyboard) {
        // Only the effect at index 0 of the group is read.
        return getEffectPath(getEffect(storyboard, 1, 0));
    }

    public static String getEffectPath(QEffect effect) {
        // A null effect gives a null path; otherwise the property value is cast to String.
        return effect == null ? null : (String) effect.getProperty(QEffect.PROP_TEMPLATE_PATH);
    }

    public static String getBackgroundFilePath(QEffect effect) {
        return getEffectPath(effect);
    }
}
