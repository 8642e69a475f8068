/*
 * Static pass-throughs for storyboard import work: building a video import parameter from a path
 * and the hardware and transcode flags, asking MediaSupportChecker why a file is unsupported, and
 * computing an output stream size from source and video sizes with an option to keep the ratio.
 */
package com.selvanex.mobile.engine.storyboard.helper;

import teldedex.engine.base.QVideoImportParam;

import com.selvanex.mobile.engine.entity.VeMSize;

public class StoryboardOps {
    public static QVideoImportParam buildImportParam(String path, boolean hwDecode, boolean hwEncode, boolean transcode) {
        return com.selvanex.mobile.engine.storyboard.util.StoryboardOps.createImportParam(path, hwDecode, hwEncode, transcode);
    }

    public static int checkFile(String path) {
        return com.selvanex.mobile.engine.info.MediaSupportChecker.getUnsupportedReason(path);
    }

    public static VeMSize computeStreamSize(VeMSize source, VeMSize video, boolean keepRatio) {
        return com.selvanex.mobile.engine.storyboard.util.StoryboardOps.computeOutputSize(source, video, keepRatio);
    }
}
