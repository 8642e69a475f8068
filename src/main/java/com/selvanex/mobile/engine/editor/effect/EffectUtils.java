/*
 * Builds view states from a template path and stream size: stickers get the helper's plain state,
 * and texts get its subtitle state.
 */
package com.selvanex.mobile.engine.editor.effect;

import com.selvanex.mobile.engine.entity.VeMSize;
import com.selvanex.mobile.engine.model.effect.ScaleRotateViewState;

public class EffectUtils {
    public static ScaleRotateViewState createStickerState(String path, VeMSize streamSize) {
        return com.selvanex.mobile.engine.storyboard.util.EffectUtils.createState(path, streamSize);
    }

    public static ScaleRotateViewState createTextState(String path, VeMSize streamSize) {
        return com.selvanex.mobile.engine.storyboard.util.EffectUtils.createSubtitleState(path, streamSize);
    }
}
