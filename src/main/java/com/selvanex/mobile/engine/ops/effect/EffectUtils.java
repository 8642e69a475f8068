/*
 * Effect helpers that parse a scale-rotate state through the storyboard utility of the same name
 * and read a clip's effect by group and index, giving null when there is no clip.
 */
package com.selvanex.mobile.engine.ops.effect;

import teldedex.engine.clip.QClip;
import teldedex.engine.clip.QEffect;

import com.selvanex.mobile.engine.entity.VeMSize;
import com.selvanex.mobile.engine.model.effect.ScaleRotateViewState;

public class EffectUtils {
    public static ScaleRotateViewState parseScaleRotateState(String path, VeMSize streamSize) {
        return com.selvanex.mobile.engine.storyboard.util.EffectUtils.createState(path, streamSize);
    }

    public static QEffect getEffect(QClip clip, int group, int index) {
        return clip == null ? null : clip.getEffect(group, index);
    }
}
