/*
 * Reads a clip's effects by group without failing on null: a null clip gives no effect and a count
 * of 0.
 */
package com.selvanex.mobile.engine.tools.storyboard;

import teldedex.engine.clip.QClip;
import teldedex.engine.clip.QEffect;

public class EffectUtils {
    public static QEffect getEffect(QClip clip, int group, int index) {
        return clip == null ? null : clip.getEffect(group, index);
    }

    public static int getEffectCount(QClip clip, int group) {
        return clip == null ? 0 : clip.getEffectCount(group);
    }
}
