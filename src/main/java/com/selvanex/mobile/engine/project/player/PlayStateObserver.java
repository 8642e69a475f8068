/*
 * Splits player events into ready, playing, pause and stop callbacks, with the source passed
 * through the base interface's source helper for ResourceHandle.Player.SeekType. PROGRESS and SEEK
 * events call nothing, so an implementer sees changes of play state and not each position tick.
 * The project's player also hands its events to the PlayStateObservers registered with the preview
 * it is shown in, as well as to its own.
 */
package com.selvanex.mobile.engine.project.player;

/** Told of the state and position of the player; every callback is optional. */
public interface PlayStateObserver extends com.selvanex.mobile.engine.project.play.PlayListener {
    @Override
    default void onPlayerEvent(int state, int position, Object source) {
        if (state == READY) {
            onPlayerReady(position, com.selvanex.mobile.engine.project.play.PlayListener.source(ResourceHandle.Player.SeekType.class, source));
        } else if (state == PLAYING) {
            onPlayerPlaying(position, com.selvanex.mobile.engine.project.play.PlayListener.source(ResourceHandle.Player.SeekType.class, source));
        } else if (state == PAUSED) {
            onPlayerPause(position, com.selvanex.mobile.engine.project.play.PlayListener.source(ResourceHandle.Player.SeekType.class, source));
        } else if (state == STOPPED) {
            onPlayerStop(position, com.selvanex.mobile.engine.project.play.PlayListener.source(ResourceHandle.Player.SeekType.class, source));
        }
    }

    default void onPlayerReady(int position, ResourceHandle.Player.SeekType source) {
    }

    default void onPlayerPlaying(int position, ResourceHandle.Player.SeekType source) {
    }

    default void onPlayerPause(int position, ResourceHandle.Player.SeekType source) {
    }

    default void onPlayerStop(int position, ResourceHandle.Player.SeekType source) {
    }
}
