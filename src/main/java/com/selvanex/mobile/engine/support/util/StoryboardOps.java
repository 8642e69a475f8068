/*
 * Passes through to the util StoryboardOps. The decode and encode types are CODEC_HARDWARE or
 * CODEC_SOFTWARE, depending on the EngineFacade settings.
 */
package com.selvanex.mobile.engine.support.util;

import teldedex.engine.storyboard.QStoryboard;

import com.selvanex.mobile.engine.model.TrimedClipItemDataModel;

public class StoryboardOps {
    public static QStoryboard createStoryboard(TrimedClipItemDataModel item) {
        return com.selvanex.mobile.engine.storyboard.util.StoryboardOps.createStoryboard(item);
    }

    public static int getDecodeType() {
        return com.selvanex.mobile.engine.storyboard.util.StoryboardOps.getDecodeType();
    }

    public static int getEncodeType() {
        return com.selvanex.mobile.engine.storyboard.util.StoryboardOps.getEncodeType();
    }
}
