/*
 * Reads a storyboard's theme id and whether group 1 holds a theme effect. It also deletes music in
 * group 1 that the theme did not apply.
 */
package com.selvanex.mobile.engine.utils.project;

import teldedex.engine.storyboard.QStoryboard;

import com.selvanex.mobile.engine.model.EffectDataModel;

public class ClipUtils {
    public static long getThemeId(QStoryboard storyboard) {
        return com.selvanex.mobile.engine.storyboard.clip.ClipUtils.getThemeId(storyboard);
    }

    public static boolean hasThemeMusic(QStoryboard storyboard) {
        return com.selvanex.mobile.engine.storyboard.util.EffectUtils.hasThemeEffect(storyboard, 1);
    }

    /** Takes out music the user put in, so the theme's own plays; false when there was none. */
    public static boolean resetThemeMusic(QStoryboard storyboard) {
        boolean removed = false;
        java.util.List<EffectDataModel> music = com.selvanex.mobile.engine.storyboard.StoryboardEditor.getEffectList(storyboard, 1);
        // Going from the end means a delete does not shift the lower indexes still to be visited,
        // because list index i is also passed as the group index.
        for (int i = music.size() - 1; i >= 0; i--) {
            if (!music.get(i).isApplyByTheme) {
                com.selvanex.mobile.engine.storyboard.StoryboardEditor.deleteEffect(storyboard, 1, i);
                removed = true;
            }
        }
        return removed;
    }
}
