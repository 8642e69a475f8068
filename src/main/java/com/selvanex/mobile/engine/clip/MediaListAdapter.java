/*
 * Creates an engine clip from a file path, passing no storyboard to the creator.
 */
package com.selvanex.mobile.engine.clip;

import teldedex.engine.clip.QClip;

public class MediaListAdapter {
    public static QClip createQClip(String path) {
        return com.selvanex.mobile.engine.storyboard.MediaListAdapter.createClip(null, path);
    }
}
