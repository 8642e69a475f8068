/*
 * Finds a storyboard's theme opening and closing clips by their tags in the media list and returns
 * them as clip models, or null when no clip carries the tag; the head and tail methods are aliases
 * for them.
 */
package com.selvanex.mobile.engine.project.theme;

import teldedex.engine.storyboard.QStoryboard;

import com.selvanex.mobile.engine.model.ClipModelV2;

/** The clips a theme opens and closes the storyboard with. */
public class ThemeClipUtils {
    public static ClipModelV2 getThemeStartClip(QStoryboard storyboard) {
        // A negative index means no clip carries the tag, so null is returned instead of reading a
        // clip.
        int i = com.selvanex.mobile.engine.storyboard.MediaListAdapter.getClipIndex(storyboard, com.selvanex.mobile.engine.storyboard.MediaListAdapter.TAG_THEME_START);
        return i < 0 ? null : com.selvanex.mobile.engine.storyboard.MediaListAdapter.getClipModel(storyboard, i);
    }

    public static ClipModelV2 getThemeEndClip(QStoryboard storyboard) {
        int i = com.selvanex.mobile.engine.storyboard.MediaListAdapter.getClipIndex(storyboard, com.selvanex.mobile.engine.storyboard.MediaListAdapter.TAG_THEME_END);
        return i < 0 ? null : com.selvanex.mobile.engine.storyboard.MediaListAdapter.getClipModel(storyboard, i);
    }

    public static ClipModelV2 getHeadClip(QStoryboard storyboard) {
        return getThemeStartClip(storyboard);
    }

    public static ClipModelV2 getTailClip(QStoryboard storyboard) {
        return getThemeEndClip(storyboard);
    }
}
