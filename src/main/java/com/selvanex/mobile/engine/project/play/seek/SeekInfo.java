package com.selvanex.mobile.engine.project.play.seek;

/** Where a seek comes from. */
public interface SeekInfo {
    enum Source {
        EFFECT
    }
}
