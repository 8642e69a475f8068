/*
 * Turns each player event into one of four state callbacks, handing on the position and a cause
 * mapped by name onto PlayerState.
 */
package com.selvanex.mobile.engine.project.observer;

import com.selvanex.mobile.engine.project.observer.player.state.PlayerState;

/** Told of the state and position of the player; every callback is optional. */
public interface PlayerObserver extends com.selvanex.mobile.engine.project.play.PlayListener {
    @Override
    default void onPlayerEvent(int state, int position, Object source) {
        // Only READY, PLAYING, PAUSED and STOPPED are passed on, and SEEK and PROGRESS are
        // dropped. Because PlayerState has only PLAYER, every cause maps to PLAYER.
        if (state == READY) {
            onPlayerReady(position, com.selvanex.mobile.engine.project.play.PlayListener.source(PlayerState.class, source));
        } else if (state == PLAYING) {
            onPlayerPlaying(position, com.selvanex.mobile.engine.project.play.PlayListener.source(PlayerState.class, source));
        } else if (state == PAUSED) {
            onPlayerPaused(position, com.selvanex.mobile.engine.project.play.PlayListener.source(PlayerState.class, source));
        } else if (state == STOPPED) {
            onPlayerStopped(position, com.selvanex.mobile.engine.project.play.PlayListener.source(PlayerState.class, source));
        }
    }

    /**
     * Each state callback does nothing unless overridden.
     */
    default void onPlayerReady(int position, PlayerState source) {
    }

    default void onPlayerPlaying(int position, PlayerState source) {
    }

    default void onPlayerPaused(int position, PlayerState source) {
    }

    default void onPlayerStopped(int position, PlayerState source) {
    }
}
