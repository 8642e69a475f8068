/*
 * Forwards the theme start and end clip lookups on a storyboard to ThemeClipUtils, so callers get
 * exactly what that helper returns.
 */
package com.selvanex.mobile.engine.project.theme;

import teldedex.engine.storyboard.QStoryboard;

import com.selvanex.mobile.engine.model.ClipModelV2;

public class ThemeUtils {
    public static ClipModelV2 getThemeStartClip(QStoryboard storyboard) {
        return com.selvanex.mobile.engine.project.theme.ThemeClipUtils.getThemeStartClip(storyboard);
    }

    public static ClipModelV2 getThemeEndClip(QStoryboard storyboard) {
        return com.selvanex.mobile.engine.project.theme.ThemeClipUtils.getThemeEndClip(storyboard);
    }
}
