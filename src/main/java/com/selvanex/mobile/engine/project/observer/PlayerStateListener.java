/*
 * Turns each player event into a ready, playing, paused or stopped callback, with the position and
 * a cause mapped by name onto PlayerController.Source.
 */
package com.selvanex.mobile.engine.project.observer;

import com.selvanex.mobile.engine.project.observer.player.PlayerController;

/** Told of the state and position of the player; every callback is optional. */
public interface PlayerStateListener extends com.selvanex.mobile.engine.project.play.PlayListener {
    @Override
    default void onPlayerEvent(int state, int position, Object source) {
        // SEEK and PROGRESS are dropped. A cause named KIT_TRIM maps to KIT_TRIM, and any other
        // cause, null included, maps to PLAYER.
        if (state == READY) {
            onPlayerReady(position, com.selvanex.mobile.engine.project.play.PlayListener.source(PlayerController.Source.class, source));
        } else if (state == PLAYING) {
            onPlaying(position, com.selvanex.mobile.engine.project.play.PlayListener.source(PlayerController.Source.class, source));
        } else if (state == PAUSED) {
            onPaused(position, com.selvanex.mobile.engine.project.play.PlayListener.source(PlayerController.Source.class, source));
        } else if (state == STOPPED) {
            onStopped(position, com.selvanex.mobile.engine.project.play.PlayListener.source(PlayerController.Source.class, source));
        }
    }

    /**
     * Each callback does nothing unless overridden.
     */
    default void onPlayerReady(int position, PlayerController.Source source) {
    }

    default void onPlaying(int position, PlayerController.Source source) {
    }

    default void onPaused(int position, PlayerController.Source source) {
    }

    default void onStopped(int position, PlayerController.Source source) {
    }
}
