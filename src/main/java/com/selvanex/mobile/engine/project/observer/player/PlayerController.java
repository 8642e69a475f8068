package com.selvanex.mobile.engine.project.observer.player;

/** The player of a project, as seen by the trim boards. */
public interface PlayerController {
    enum Source {
        PLAYER, KIT_TRIM
    }

    void setPlayRange(int start, int length);
}
