/*
 * Sets the transition info of a storyboard clip through the storyboard MediaListAdapter, and gives
 * the clip count, which is 0 for a null storyboard.
 */
package com.selvanex.mobile.engine.clip;

import teldedex.engine.storyboard.QStoryboard;

import com.selvanex.mobile.engine.model.clip.CrossInfo;

public class CrossEffectHelper {
    public static boolean applyCrossInfo(QStoryboard storyboard, int index, CrossInfo crossInfo) {
        return com.selvanex.mobile.engine.storyboard.MediaListAdapter.setClipCrossInfo(storyboard, index, crossInfo);
    }

    public static int getClipCount(QStoryboard storyboard) {
        return storyboard == null ? 0 : storyboard.getClipCount();
    }
}
