/*
 * Builds the scale and rotate view state for an effect path and stream size by calling the
 * storyboard util EffectUtils.createState.
 */
package com.selvanex.mobile.engine.utils.effect;

import com.selvanex.mobile.engine.entity.VeMSize;
import com.selvanex.mobile.engine.model.effect.ScaleRotateViewState;

public class EffectStateUtils {
    public static ScaleRotateViewState createState(String path, VeMSize streamSize) {
        return com.selvanex.mobile.engine.storyboard.util.EffectUtils.createState(path, streamSize);
    }
}
