/*
 * Turns player events into position callbacks and a playing flag, mapping each cause by name onto
 * ResourceHandle.Event.Source of this package.
 */
package com.selvanex.mobile.engine.project.playback;

/** Told of the state and position of the player; every callback is optional. */
public interface PositionListener extends com.selvanex.mobile.engine.project.play.PlayListener {
    @Override
    default void onPlayerEvent(int state, int position, Object source) {
        // PLAYING starts, PROGRESS and SEEK both go to onPositionChange, and STOPPED stops; READY
        // and PAUSED give no position callback. A cause named TIME_LINE maps to TIME_LINE, and an
        // unmatched one maps to PLAYER.
        if (state == PLAYING) {
            onPositionStart(position, com.selvanex.mobile.engine.project.play.PlayListener.source(ResourceHandle.Event.Source.class, source));
        } else if (state == PROGRESS) {
            onPositionChange(position, com.selvanex.mobile.engine.project.play.PlayListener.source(ResourceHandle.Event.Source.class, source));
        } else if (state == SEEK) {
            onPositionChange(position, com.selvanex.mobile.engine.project.play.PlayListener.source(ResourceHandle.Event.Source.class, source));
        } else if (state == STOPPED) {
            onPositionStop(position, com.selvanex.mobile.engine.project.play.PlayListener.source(ResourceHandle.Event.Source.class, source));
        }
        // The flag is true only for PLAYING. PAUSED and STOPPED both report false, while READY,
        // SEEK and PROGRESS leave it untouched.
        if (state == PLAYING || state == PAUSED || state == STOPPED) {
            onPlayingChanged(state == PLAYING);
        }
    }

    default void onPositionStart(int position, ResourceHandle.Event.Source source) {
    }

    default void onPositionUpdate(int position, ResourceHandle.Event.Source source) {
    }

    default void onPositionChange(int position, ResourceHandle.Event.Source source) {
    }

    default void onPositionStop(int position, ResourceHandle.Event.Source source) {
    }

    default void onPlayingChanged(boolean playing) {
    }
}
