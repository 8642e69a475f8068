package com.selvanex.mobile.engine.core.utils;

import teldedex.engine.storyboard.QStoryboard;

import com.selvanex.mobile.engine.entity.VeMSize;
import com.selvanex.mobile.engine.model.effect.EngineSubtitleInfoModel;

public class ClipUtils {
    /** The theme title takes the text of the info's view state (set there by the caller). */
    public static boolean modifyTitle(QStoryboard storyboard, VeMSize streamSize, EngineSubtitleInfoModel info) {
        if (info == null) {
            return false;
        }
        return com.selvanex.mobile.engine.storyboard.StoryboardEditor.change(storyboard, info.groupId, info.mIndex, m -> {
            if (m.getScaleRotateViewState() != null) {
                m.getScaleRotateViewState().setTextBubbleText(info.state.getTextBubbleText());
            }
        }) == 0;
    }

    /** The theme title takes the text of the info's view state (set there by the caller). */
    public static boolean modifyCoverTitle(QStoryboard storyboard, VeMSize streamSize, EngineSubtitleInfoModel info) {
        if (info == null) {
            return false;
        }
        return com.selvanex.mobile.engine.storyboard.StoryboardEditor.change(storyboard, info.groupId, info.mIndex, m -> {
            if (m.getScaleRotateViewState() != null) {
                m.getScaleRotateViewState().setTextBubbleText(info.state.getTextBubbleText());
            }
        }) == 0;
    }

    /** The theme's effects are put back as the theme made them: the user's changes to them go. */
    public static boolean resetThemeEffects(QStoryboard storyboard) {
        Object theme = storyboard == null ? null : storyboard.getProperty(QStoryboard.PROP_THEME);
        if (!(theme instanceof String)) {
            return false;
        }
        com.selvanex.mobile.engine.storyboard.util.ThemeUtil.prepareTheme(storyboard, 0);
        return true;
    }
}
