/*
 * Reads one effect of a clip by group and index; a null clip gives null.
 */
package com.selvanex.mobile.engine.util.helper;

import teldedex.engine.clip.QClip;
import teldedex.engine.clip.QEffect;

public class EffectUtils {
    public static QEffect getClipEffect(QClip clip, int group, int index) {
        return clip == null ? null : clip.getEffect(group, index);
    }
}
