package com.selvanex.mobile.engine.storyboard.util;

import teldedex.engine.clip.QClip;
import teldedex.engine.storyboard.QStoryboard;

/** The theme clips, and the first and last clip. */
public class ClipUtils {
    public static QClip getCoverClip(QStoryboard storyboard) {
        int i = com.selvanex.mobile.engine.storyboard.MediaListAdapter.getClipIndex(storyboard, com.selvanex.mobile.engine.storyboard.MediaListAdapter.TAG_THEME_START);
        return i < 0 ? null : storyboard.getClip(i);
    }

    public static QClip getBackCoverClip(QStoryboard storyboard) {
        int i = com.selvanex.mobile.engine.storyboard.MediaListAdapter.getClipIndex(storyboard, com.selvanex.mobile.engine.storyboard.MediaListAdapter.TAG_THEME_END);
        return i < 0 ? null : storyboard.getClip(i);
    }

    public static QClip findHeadClip(QStoryboard storyboard) {
        return storyboard == null ? null : storyboard.getClip(0);
    }

    public static QClip findTailClip(QStoryboard storyboard) {
        return storyboard == null || storyboard.getClipCount() == 0 ? null : storyboard.getClip(storyboard.getClipCount() - 1);
    }
}
