/*
 * Gives a storyboard's theme start and end clips under other method names by delegating to
 * ThemeClipUtils; each returns null when that clip is absent.
 */
package com.selvanex.mobile.engine.project.theme;

import teldedex.engine.storyboard.QStoryboard;

import com.selvanex.mobile.engine.model.ClipModelV2;

public class ThemeModelUtil {
    public static ClipModelV2 getStartClipModel(QStoryboard storyboard) {
        return com.selvanex.mobile.engine.project.theme.ThemeClipUtils.getThemeStartClip(storyboard);
    }

    public static ClipModelV2 getEndClipModel(QStoryboard storyboard) {
        return com.selvanex.mobile.engine.project.theme.ThemeClipUtils.getThemeEndClip(storyboard);
    }
}
