/*
 * Looks up a storyboard's cover and back cover clips by delegating to the theme start and end
 * lookups of ThemeClipUtils.
 */
package com.selvanex.mobile.engine.project.theme;

import teldedex.engine.storyboard.QStoryboard;

import com.selvanex.mobile.engine.model.ClipModelV2;

public class ThemeClipUtil {
    /**
     * Null when the storyboard has no theme start clip.
     */
    public static ClipModelV2 getCoverClipModel(QStoryboard storyboard) {
        return com.selvanex.mobile.engine.project.theme.ThemeClipUtils.getThemeStartClip(storyboard);
    }

    public static ClipModelV2 getBackCoverClipModel(QStoryboard storyboard) {
        return com.selvanex.mobile.engine.project.theme.ThemeClipUtils.getThemeEndClip(storyboard);
    }
}
