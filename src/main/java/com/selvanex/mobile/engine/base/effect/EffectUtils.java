/*
 * Finds an effect of a storyboard by group and index, reads its template path, and sets the region
 * it shows in.
 */
package com.selvanex.mobile.engine.base.effect;

import teldedex.engine.clip.QEffect;
import teldedex.engine.storyboard.QStoryboard;
import teldedex.utils.QRect;

import android.graphics.Rect;

public class EffectUtils {
    public static QEffect getEffect(QStoryboard storyboard, int group, int index) {
        return com.selvanex.mobile.engine.storyboard.StoryboardEditor.getEffect(storyboard, group, index);
    }

    public static String getEffectPath(QStoryboard storyboard, int group, int index) {
        QEffect effect = getEffect(storyboard, group, index);
        // Null when no effect is at that group and index; the property is cast to String.
        return effect == null ? null : (String) effect.getProperty(QEffect.PROP_TEMPLATE_PATH);
    }

    /** The effect shows in the rectangle (engine coordinates). */
    public static void applyRect(QEffect effect, Rect rect) {
        // A null effect or rect is skipped; the rect's edges go as left, top, right, bottom into
        // an engine QRect.
        if (effect != null && rect != null) {
            effect.setProperty(QEffect.PROP_REGION, new QRect(rect.left, rect.top, rect.right, rect.bottom));
        }
    }
}
