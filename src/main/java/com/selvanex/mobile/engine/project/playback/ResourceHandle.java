package com.selvanex.mobile.engine.project.playback;

/** The playback resource, as seen by the progress bars. */
public interface ResourceHandle {
    interface Event {
        enum Source {
            PLAYER, TIME_LINE, MINI_PROGRESS_BAR, Button
        }
    }

    interface Seek {
        enum Mode {
            TIME_LINE
        }
    }

    com.selvanex.mobile.engine.project.resource.ResourceHandle getPlayback();
}
