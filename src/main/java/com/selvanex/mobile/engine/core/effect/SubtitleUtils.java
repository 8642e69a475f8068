/*
 * Picks the font size and applies the text layout for subtitle effects, working from their data
 * models and view states.
 */
package com.selvanex.mobile.engine.core.effect;

import com.selvanex.mobile.engine.entity.VeMSize;
import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.model.effect.ScaleRotateViewState;

public class SubtitleUtils {
    /** Long texts use the smaller font. */
    public static boolean useSmallFont(EffectDataModel model) {
        // A null model or view state gives no text, which counts as short.
        String text = model == null || model.getScaleRotateViewState() == null ? null : model.getScaleRotateViewState().getTextBubbleText();
        // More than 20 characters counts as long: 21 gives true, exactly 20 gives false.
        return text != null && text.length() > 20;
    }

    public static int getDefaultFontSize(EffectDataModel model) {
        return com.selvanex.mobile.engine.kit.util.EffectSizeUtils.getDefaultFontSize(model);
    }

    public static void applyTextLayout(EffectDataModel model, ScaleRotateViewState state, String stylePath, VeMSize streamSize) {
        // The style is applied to the state first, and the model then holds the styled state; with
        // a null model only the state changes.
        com.selvanex.mobile.engine.storyboard.util.TextStyleUtil.applyTextStyle(state, stylePath, streamSize);
        if (model != null) {
            model.setScaleRotateViewState(state);
        }
    }
}
