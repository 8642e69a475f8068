package com.selvanex.mobile.engine.project.handle;

/** The playback resource, as seen by the timeline. */
public interface ResourceHandle {
    interface Player {
        enum SeekSource {
            PLAYER, TIME_LINE
        }
    }
}
