/*
 * Turns the base play listener's single onPlayerEvent into one callback per player state. Each
 * callback gets the position and the event's source, passed through the base interface's source
 * helper for ResourceHandle.Source.SeekSource. An implementer overrides only the callbacks it
 * needs, and READY events reach none of them.
 */
package com.selvanex.mobile.engine.project.player;

/** Told of the state and position of the player; every callback is optional. */
public interface PlayListener extends com.selvanex.mobile.engine.project.play.PlayListener {
    @Override
    default void onPlayerEvent(int state, int position, Object source) {
        // The PLAYING event and every PROGRESS tick both land in onPlaying, so an implementer
        // cannot tell a start from a tick.
        if (state == PLAYING || state == PROGRESS) {
            onPlaying(position, com.selvanex.mobile.engine.project.play.PlayListener.source(ResourceHandle.Source.SeekSource.class, source));
        } else if (state == PAUSED) {
            // A pause at 5000 ms calls onPause(5000, …) and then onSeekTo(5000, …), so onSeekTo
            // runs on pauses as well as on every SEEK.
            onPause(position, com.selvanex.mobile.engine.project.play.PlayListener.source(ResourceHandle.Source.SeekSource.class, source));
            // the player stands where it paused, as after a seek of its own
            onSeekTo(position, com.selvanex.mobile.engine.project.play.PlayListener.source(ResourceHandle.Source.SeekSource.class, source));
        } else if (state == STOPPED) {
            onStop(position, com.selvanex.mobile.engine.project.play.PlayListener.source(ResourceHandle.Source.SeekSource.class, source));
        } else if (state == SEEK) {
            onSeekTo(position, com.selvanex.mobile.engine.project.play.PlayListener.source(ResourceHandle.Source.SeekSource.class, source));
        }
    }

    default void onPlaying(int position, ResourceHandle.Source.SeekSource source) {
    }

    default void onPause(int position, ResourceHandle.Source.SeekSource source) {
    }

    default void onStop(int position, ResourceHandle.Source.SeekSource source) {
    }

    default void onSeekTo(int position, ResourceHandle.Source.SeekSource source) {
    }
}
