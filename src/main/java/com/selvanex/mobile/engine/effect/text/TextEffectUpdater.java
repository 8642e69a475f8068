/*
 * Applies a text style file to a view state, sized for the storyboard: it reads the stream size
 * through StoryboardInfoUtil.getStreamSize, then hands the state, the style path and that size to
 * TextStyleUtil.applyTextStyle.
 */
package com.selvanex.mobile.engine.effect.text;

import teldedex.engine.storyboard.QStoryboard;

import com.selvanex.mobile.engine.model.effect.ScaleRotateViewState;

public class TextEffectUpdater {
    public static void updateEffect(ScaleRotateViewState state, String stylePath, QStoryboard storyboard) {
        com.selvanex.mobile.engine.storyboard.util.TextStyleUtil.applyTextStyle(state, stylePath, com.selvanex.mobile.engine.storyboard.util.StoryboardInfoUtil.getStreamSize(storyboard));
    }
}
