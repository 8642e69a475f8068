/*
 * Turns a template path and stream size into a subtitle view state by handing both to the
 * storyboard effect helper.
 */
package com.selvanex.mobile.engine.core.effect;

import com.selvanex.mobile.engine.entity.VeMSize;
import com.selvanex.mobile.engine.model.effect.ScaleRotateViewState;

public class EffectUtils {
    public static ScaleRotateViewState getAllTextInfo(String path, VeMSize streamSize) {
        return com.selvanex.mobile.engine.storyboard.util.EffectUtils.createSubtitleState(path, streamSize);
    }
}
