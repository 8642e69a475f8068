package com.selvanex.mobile.engine.kit.utils;

import teldedex.engine.storyboard.QStoryboard;

public class EffectUtils {
    /** The first title's text, as the title of the video. */
    public static String getVideoTitle(QStoryboard storyboard) {
        String text = com.selvanex.mobile.engine.support.utils.EffectUtils.getEffectText(storyboard);
        int line = text.indexOf('\n');
        return line < 0 ? text : text.substring(0, line);
    }
}
