/*
 * Passes the stream size lookup of a storyboard on to the storyboard utility of the same name.
 */
package com.selvanex.mobile.engine.api.helper;

import teldedex.engine.storyboard.QStoryboard;

import com.selvanex.mobile.engine.entity.VeMSize;

public class StoryboardHelper {
    public static VeMSize getStreamSize(QStoryboard storyboard) {
        return com.selvanex.mobile.engine.storyboard.util.StoryboardInfoUtil.getStreamSize(storyboard);
    }
}
