/*
 * Sets the stream size of a slideshow session's storyboard through applyStreamSize, and does
 * nothing for a null session.
 */
package com.selvanex.mobile.engine.storyboard.utils;

import teldedex.engine.slideshowsession.QSlideShowSession;

import com.selvanex.mobile.engine.entity.VeMSize;

public class SlideShowSessionUtil {
    public static void setStreamSize(QSlideShowSession session, VeMSize size) {
        if (session != null) {
            com.selvanex.mobile.engine.storyboard.util.StoryboardInfoUtil.applyStreamSize(session.GetStoryboard(), size);
        }
    }
}
