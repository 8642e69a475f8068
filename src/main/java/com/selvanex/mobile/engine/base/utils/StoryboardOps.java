/*
 * Answers editing questions: why a file can't be edited (from MediaSupportChecker), a storyboard's
 * frame rate, and a probed video's codec.
 */
package com.selvanex.mobile.engine.base.utils;

import teldedex.engine.base.QUtils;
import teldedex.engine.storyboard.QStoryboard;

public class StoryboardOps {
    public static int checkFileEditable(String path) {
        return com.selvanex.mobile.engine.info.MediaSupportChecker.getUnsupportedReason(path);
    }

    public static int getFps(QStoryboard storyboard) {
        return com.selvanex.mobile.engine.storyboard.util.StoryboardOps.getFps(storyboard);
    }

    /** Codec of a probed video: known only from an engine import format. */
    public static int getEncType(Object videoInfo) {
        // Any other object, or null, gives 0, since instanceof is false for null.
        return videoInfo instanceof QUtils.QVideoImportFormat ? ((QUtils.QVideoImportFormat) videoInfo).mVideoFormat : 0;
    }
}
