/*
 * Gives a storyboard's engine, or null for no storyboard, and clears theme effects before a theme
 * change.
 */
package com.selvanex.mobile.engine.storyboard.util;

import teldedex.engine.QEngine;
import teldedex.engine.storyboard.QStoryboard;

public class ThemeUtil {
    public static QEngine getEngine(QStoryboard storyboard) {
        return storyboard == null ? null : storyboard.getEngine();
    }

    /** Before a new theme: the old theme's effects go. */
    public static void prepareTheme(QStoryboard storyboard, long themeId) {
        // Theme effects are removed from every group listed in ClipHandle.GROUPS. themeId is not
        // read.
        for (int group : com.selvanex.mobile.engine.project.clip.ClipHandle.GROUPS) {
            com.selvanex.mobile.engine.storyboard.util.EffectUtils.removeThemeEffects(storyboard, group);
        }
    }
}
