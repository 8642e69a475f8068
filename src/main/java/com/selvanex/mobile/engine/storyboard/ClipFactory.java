/*
 * Makes an engine clip of a file with no storyboard, through MediaListAdapter.createClip.
 */
package com.selvanex.mobile.engine.storyboard;

import teldedex.engine.clip.QClip;

public class ClipFactory {
    public static QClip createClip(String path) {
        return com.selvanex.mobile.engine.storyboard.MediaListAdapter.createClip(null, path);
    }
}
