package com.selvanex.mobile.engine.project.seek;

/** The playback resource, as seen by seeking screens. */
public interface ResourceHandle {
    interface SeekInfo {
        enum SeekFrom {
            EFFECT
        }
    }
}
