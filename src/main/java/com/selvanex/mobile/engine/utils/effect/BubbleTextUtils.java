/*
 * Sizes a text bubble's box from how many lines its text has. It stores the style path when one is
 * given and counts lines by splitting on newlines. The height is one eighth of EffectPosInfo.UNIT
 * per line, and it never goes above UNIT.
 */
package com.selvanex.mobile.engine.utils.effect;

import com.selvanex.mobile.engine.entity.VeMSize;
import com.selvanex.mobile.engine.model.effect.EffectPosInfo;
import com.selvanex.mobile.engine.model.effect.ScaleRotateViewState;

public class BubbleTextUtils {
    /** Fits the title box to its text: the band grows with the number of lines. */
    public static void updateBubbleSize(ScaleRotateViewState state, String stylePath, VeMSize streamSize) {
        if (state == null) {
            return;
        }
        if (stylePath != null) {
            state.mStylePath = stylePath;
        }
        String text = state.getTextBubbleText();
        // The -1 limit keeps trailing empty parts, so text ending in a newline counts one more
        // line; null text counts as one line.
        state.mLineNum = text == null ? 1 : Math.max(1, text.split("\\n", -1).length);
        // Example: 3 lines give three eighths of UNIT, and the min keeps the height at UNIT
        // however many lines there are.
        state.mEffectPosInfo.height = Math.min(EffectPosInfo.UNIT, EffectPosInfo.UNIT / 8 * state.mLineNum);
    }
}
