/*
 * Maps player events onto start, playing, seek and stop callbacks, each given the position and the
 * source passed through the base interface's source helper for ResourceHandle.Seek.SeekSource.
 * READY counts as a start and PROGRESS as playing. onPlayerStop stands for any halt: a stop, a
 * pause, or the end of a seek.
 */
package com.selvanex.mobile.engine.project.player;

/** Told of the state and position of the player; every callback is optional. */
public interface PlaybackListener extends com.selvanex.mobile.engine.project.play.PlayListener {
    @Override
    default void onPlayerEvent(int state, int position, Object source) {
        if (state == READY) {
            onPlayerStart(position, com.selvanex.mobile.engine.project.play.PlayListener.source(ResourceHandle.Seek.SeekSource.class, source));
        } else if (state == PLAYING || state == PROGRESS) {
            onPlayerPlaying(position, com.selvanex.mobile.engine.project.play.PlayListener.source(ResourceHandle.Seek.SeekSource.class, source));
        } else if (state == SEEK) {
            // A seek to 3000 ms calls onPlayerSeek(3000, …) and then onPlayerStop(3000, …).
            onPlayerSeek(position, com.selvanex.mobile.engine.project.play.PlayListener.source(ResourceHandle.Seek.SeekSource.class, source));
            // the player stands at the place sought: the screens of this kind redraw on that stop
            onPlayerStop(position, com.selvanex.mobile.engine.project.play.PlayListener.source(ResourceHandle.Seek.SeekSource.class, source));
        } else if (state == STOPPED || state == PAUSED) {
            onPlayerStop(position, com.selvanex.mobile.engine.project.play.PlayListener.source(ResourceHandle.Seek.SeekSource.class, source));
        }
    }

    default void onPlayerStart(int position, ResourceHandle.Seek.SeekSource source) {
    }

    default void onPlayerPlaying(int position, ResourceHandle.Seek.SeekSource source) {
    }

    default void onPlayerSeek(int position, ResourceHandle.Seek.SeekSource source) {
    }

    default void onPlayerStop(int position, ResourceHandle.Seek.SeekSource source) {
    }
}
