/*
 * Passes a media path to the support checker and returns its reason code unchanged.
 */
package com.selvanex.mobile.engine.clip.util;

public class StoryboardOps {
    public static int validate(String path) {
        return com.selvanex.mobile.engine.info.MediaSupportChecker.getUnsupportedReason(path);
    }
}
