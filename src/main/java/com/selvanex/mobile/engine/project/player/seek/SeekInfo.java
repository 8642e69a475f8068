package com.selvanex.mobile.engine.project.player.seek;

/** Where a seek comes from. */
public interface SeekInfo {
    enum Source {
        VIDEO_TRIM_LINE
    }
}
