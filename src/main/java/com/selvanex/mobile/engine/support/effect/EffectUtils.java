/*
 * Creates view states for collages, stickers and texts. Collages and stickers share createState,
 * and texts use createSubtitleState.
 */
package com.selvanex.mobile.engine.support.effect;

import com.selvanex.mobile.engine.entity.VeMSize;
import com.selvanex.mobile.engine.model.effect.ScaleRotateViewState;

public class EffectUtils {
    public static ScaleRotateViewState createCollageViewState(String path, VeMSize streamSize) {
        return com.selvanex.mobile.engine.storyboard.util.EffectUtils.createState(path, streamSize);
    }

    public static ScaleRotateViewState createStickerViewState(String path, VeMSize streamSize) {
        return com.selvanex.mobile.engine.storyboard.util.EffectUtils.createState(path, streamSize);
    }

    public static ScaleRotateViewState createTextViewState(String path, VeMSize streamSize) {
        return com.selvanex.mobile.engine.storyboard.util.EffectUtils.createSubtitleState(path, streamSize);
    }
}
