/*
 * Gives the index of the effect with this unique id in a storyboard group, through
 * StoryboardEditor.
 */
package com.selvanex.mobile.engine.util;

import teldedex.engine.storyboard.QStoryboard;

public class EffectUtils {
    public static int findEffect(QStoryboard storyboard, String uniqueId, int group) {
        return com.selvanex.mobile.engine.storyboard.StoryboardEditor.getEffectIndex(storyboard, uniqueId, group);
    }
}
