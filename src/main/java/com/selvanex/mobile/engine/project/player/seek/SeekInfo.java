package com.selvanex.mobile.engine.project.player.seek;

import com.selvanex.mobile.engine.project.player.ResourceHandle;

/** Where a seek comes from. */
public interface SeekInfo {
    /** The trim line moves the player as a playback source. */
    final class Source {
        public static final ResourceHandle.Source.PlaybackSource VIDEO_TRIM_LINE = ResourceHandle.Source.PlaybackSource.VIDEO_TRIM_LINE;

        private Source() {
        }
    }
}
