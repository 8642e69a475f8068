/*
 * Reads effects of clips and storyboards and switches effects on or off, with null clips giving
 * null or 0. getEffectValue turns an effect's alpha into a whole number out of 100. getEffectText
 * joins the texts of the storyboard's text-group effects.
 */
package com.selvanex.mobile.engine.support.utils;

import teldedex.engine.clip.QClip;
import teldedex.engine.clip.QEffect;
import teldedex.engine.storyboard.QStoryboard;

import com.selvanex.mobile.engine.model.EffectDataModel;

public class EffectUtils {
    public static void setEffectEnabled(QEffect effect, boolean enabled) {
        com.selvanex.mobile.engine.utils.helper.EffectUtils.setEffectEnabled(effect, enabled);
    }

    public static QEffect getEffect(QClip clip, int group, int index) {
        return clip == null ? null : clip.getEffect(group, index);
    }

    public static int getEffectCount(QClip clip, int group) {
        return clip == null ? 0 : clip.getEffectCount(group);
    }

    /** Alpha (0 to 100) of the effect at index. */
    public static int getEffectValue(QStoryboard storyboard, int group, int index) {
        QEffect effect = com.selvanex.mobile.engine.storyboard.StoryboardEditor.getEffect(storyboard, group, index);
        // The alpha is scaled by 100 and rounded, so 0.456 gives 46. A missing effect gives 0.
        return effect == null ? 0 : Math.round(com.selvanex.mobile.engine.storyboard.StoryboardEditor.toEffectModel(effect).alpha * 100);
    }

    /** The texts of all titles, one per line. */
    public static String getEffectText(QStoryboard storyboard) {
        StringBuilder text = new StringBuilder();
        for (EffectDataModel m : com.selvanex.mobile.engine.storyboard.StoryboardEditor.getEffectList(storyboard, com.selvanex.mobile.engine.storyboard.util.EffectUtils.GROUP_TEXT)) {
            String t = m.getScaleRotateViewState() == null ? null : m.getScaleRotateViewState().getTextBubbleText();
            if (t != null && !t.isEmpty()) {
                // Empty or missing texts are skipped, and a newline goes only between entries. For
                // example, "Hi", "" and "Bye" give "Hi\nBye", and no titles give "".
                text.append(text.length() == 0 ? "" : "\n").append(t);
            }
        }
        return text.toString();
    }
}
