/*
 * Finds the cover clips at the ends of a storyboard. Front and back covers come from
 * MediaListAdapter's index of the theme start and end tags, with -1 or any negative index giving
 * null. findHeadClip and findTailClip take the first or last clip and return it only when its clip
 * kind is 1 or 2, and otherwise return null.
 */
package com.selvanex.mobile.engine.storyboard.util;

import teldedex.engine.clip.QClip;
import teldedex.engine.storyboard.QStoryboard;

/** The theme clips: its cover (clip kind 1 or 2) at the head or tail of the storyboard, never a user clip. */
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
        return storyboard == null ? null : cover(storyboard.getClip(0));
    }

    public static QClip findTailClip(QStoryboard storyboard) {
        // An empty storyboard gives null here before getClip is called with index -1.
        return storyboard == null || storyboard.getClipCount() == 0 ? null : cover(storyboard.getClip(storyboard.getClipCount() - 1));
    }

    private static QClip cover(QClip clip) {
        Object kind = clip == null ? null : clip.getProperty(QClip.PROP_CLIP_KIND);
        // Comparing from the constant side makes a null or non-Integer kind give false, so such
        // clips yield null.
        return Integer.valueOf(1).equals(kind) || Integer.valueOf(2).equals(kind) ? clip : null;
    }
}
