/*
 * Maps READY, PLAYING, PAUSED and STOPPED onto onReady, onPlaying, onPaused and onStopped, each
 * with the position and the source passed through the base interface's source helper for
 * ResourceHandle.Event.Source. PROGRESS ticks and SEEK events reach no callback, so the position
 * seen here is updated only when the play state changes.
 */
package com.selvanex.mobile.engine.project.player;

/** Told of the state and position of the player; every callback is optional. */
public interface PlayerProgressListener extends com.selvanex.mobile.engine.project.play.PlayListener {
    @Override
    default void onPlayerEvent(int state, int position, Object source) {
        if (state == READY) {
            onReady(position, com.selvanex.mobile.engine.project.play.PlayListener.source(ResourceHandle.Event.Source.class, source));
        } else if (state == PLAYING) {
            onPlaying(position, com.selvanex.mobile.engine.project.play.PlayListener.source(ResourceHandle.Event.Source.class, source));
        } else if (state == PAUSED) {
            onPaused(position, com.selvanex.mobile.engine.project.play.PlayListener.source(ResourceHandle.Event.Source.class, source));
        } else if (state == STOPPED) {
            onStopped(position, com.selvanex.mobile.engine.project.play.PlayListener.source(ResourceHandle.Event.Source.class, source));
        }
    }

    default void onReady(int position, ResourceHandle.Event.Source source) {
    }

    default void onPlaying(int position, ResourceHandle.Event.Source source) {
    }

    default void onPaused(int position, ResourceHandle.Event.Source source) {
    }

    default void onStopped(int position, ResourceHandle.Event.Source source) {
    }
}
