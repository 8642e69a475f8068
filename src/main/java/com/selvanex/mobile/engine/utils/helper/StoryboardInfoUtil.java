/*
 * Applies an output size as the storyboard's stream size through the storyboard util class. It
 * also gives the play range, which starts at 0 and runs for the full duration, with length 0 for a
 * null storyboard.
 */
package com.selvanex.mobile.engine.utils.helper;

import teldedex.engine.storyboard.QStoryboard;

import com.selvanex.mobile.engine.entity.VeMSize;
import com.selvanex.mobile.engine.entity.VeRange;

public class StoryboardInfoUtil {
    public static void applyOutputSize(QStoryboard storyboard, VeMSize size) {
        com.selvanex.mobile.engine.storyboard.util.StoryboardInfoUtil.applyStreamSize(storyboard, size);
    }

    public static VeRange getPlayRange(QStoryboard storyboard) {
        return new VeRange(0, storyboard == null ? 0 : storyboard.getDuration());
    }
}
