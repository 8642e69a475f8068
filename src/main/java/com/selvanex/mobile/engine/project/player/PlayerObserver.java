/*
 * Maps the four state events of the player, READY, PLAYING, PAUSED and STOPPED, onto one callback
 * each, with the position and the source passed through the base interface's source helper for
 * PlayerAction. PROGRESS ticks and SEEK events call none of them. An implementer therefore sees
 * only changes of play state, not the position moving during play or after a seek.
 */
package com.selvanex.mobile.engine.project.player;

import com.selvanex.mobile.engine.project.player.core.model.PlayerAction;

/** Told of the state and position of the player; every callback is optional. */
public interface PlayerObserver extends com.selvanex.mobile.engine.project.play.PlayListener {
    @Override
    default void onPlayerEvent(int state, int position, Object source) {
        if (state == READY) {
            onPlayerReady(position, com.selvanex.mobile.engine.project.play.PlayListener.source(PlayerAction.class, source));
        } else if (state == PLAYING) {
            onPlayerPlaying(position, com.selvanex.mobile.engine.project.play.PlayListener.source(PlayerAction.class, source));
        } else if (state == PAUSED) {
            onPlayerPause(position, com.selvanex.mobile.engine.project.play.PlayListener.source(PlayerAction.class, source));
        } else if (state == STOPPED) {
            onPlayerStop(position, com.selvanex.mobile.engine.project.play.PlayListener.source(PlayerAction.class, source));
        }
    }

    default void onPlayerReady(int position, PlayerAction source) {
    }

    default void onPlayerPlaying(int position, PlayerAction source) {
    }

    default void onPlayerPause(int position, PlayerAction source) {
    }

    default void onPlayerStop(int position, PlayerAction source) {
    }
}
