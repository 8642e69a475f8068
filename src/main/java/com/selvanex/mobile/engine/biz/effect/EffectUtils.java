/*
 * Builds a scale and rotate view state for a template path and stream size; both methods forward
 * the same call, so either gives the same result.
 */
package com.selvanex.mobile.engine.biz.effect;

import com.selvanex.mobile.engine.entity.VeMSize;
import com.selvanex.mobile.engine.model.effect.ScaleRotateViewState;

public class EffectUtils {
    public static ScaleRotateViewState buildViewState(String path, VeMSize streamSize) {
        return com.selvanex.mobile.engine.storyboard.util.EffectUtils.createState(path, streamSize);
    }

    public static ScaleRotateViewState createViewState(String path, VeMSize streamSize) {
        return com.selvanex.mobile.engine.storyboard.util.EffectUtils.createState(path, streamSize);
    }
}
