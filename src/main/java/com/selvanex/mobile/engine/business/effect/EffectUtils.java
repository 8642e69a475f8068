package com.selvanex.mobile.engine.business.effect;

import teldedex.engine.storyboard.QStoryboard;

public class EffectUtils {
    /** Volume (0 to 100) of the effect at index of the group. */
    public static int queryValue(QStoryboard storyboard, int group, int index) {
        return com.selvanex.mobile.engine.utils.project.EffectUtils.getEffectVolume(storyboard, group, index);
    }
}
