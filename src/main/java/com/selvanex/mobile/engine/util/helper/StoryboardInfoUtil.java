package com.selvanex.mobile.engine.util.helper;

import teldedex.engine.storyboard.QStoryboard;

import com.selvanex.mobile.engine.entity.VeMSize;

public class StoryboardInfoUtil {
    public static void setOutputSize(QStoryboard storyboard, VeMSize size) {
        com.selvanex.mobile.engine.storyboard.util.StoryboardInfoUtil.applyStreamSize(storyboard, size);
    }

    /** Whether pictures keep their ratio (with a background around) or fill the stream. */
    public static void setKeepRatio(QStoryboard storyboard, boolean keepRatio) {
        if (storyboard != null) {
            storyboard.setProperty(PROP_KEEP_RATIO, keepRatio);
        }
    }

    public static final int PROP_KEEP_RATIO = 16387;
}
