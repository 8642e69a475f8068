/*
 * Extends the observer package's PlayListener and, after that interface's own handling of an
 * event, fans the event out to four families of callbacks. Their sources go through the play
 * package's source helper for ResourceHandle.Player.Status, ResourceHandle.Player.PlaySource,
 * PlayerActionType and PlayerController.SeekSource. Each state calls the matching member of every
 * family that has one, so an implementer overriding several families hears each event several
 * times. PROGRESS is treated as playing, and onPlayerSeek serves both a seek and a pause.
 */
package com.selvanex.mobile.engine.project.player;

import com.selvanex.mobile.engine.project.player.control.PlayerController;
import com.selvanex.mobile.engine.project.player.control.type.PlayerActionType;

/** Told of the state and position of the player; every callback is optional. */
public interface PlayerStateListener extends com.selvanex.mobile.engine.project.observer.PlayListener {
    @Override
    default void onPlayerEvent(int state, int position, Object source) {
        // The base interface's default runs first, before any callback below; removing this call
        // would skip whatever that interface does for these events.
        com.selvanex.mobile.engine.project.observer.PlayListener.super.onPlayerEvent(state, position, source);
        // READY calls nothing in the PlayerActionType family, which has no ready callback; the
        // SeekSource family names its ready callback onPlayerStart.
        if (state == READY) {
            onPlayerReady(position, com.selvanex.mobile.engine.project.play.PlayListener.source(ResourceHandle.Player.Status.class, source));
            onPlayerReady(position, com.selvanex.mobile.engine.project.play.PlayListener.source(ResourceHandle.Player.PlaySource.class, source));
            onPlayerStart(position, com.selvanex.mobile.engine.project.play.PlayListener.source(PlayerController.SeekSource.class, source));
        } else if (state == PLAYING) {
            onPlayerPlaying(position, com.selvanex.mobile.engine.project.play.PlayListener.source(ResourceHandle.Player.Status.class, source));
            onPlayerPlaying(position, com.selvanex.mobile.engine.project.play.PlayListener.source(ResourceHandle.Player.PlaySource.class, source));
            onPlayerPlaying(position, com.selvanex.mobile.engine.project.play.PlayListener.source(PlayerActionType.class, source));
            onPlayerPlaying(position, com.selvanex.mobile.engine.project.play.PlayListener.source(PlayerController.SeekSource.class, source));
        } else if (state == PAUSED) {
            // The Status family names its callbacks onPlayerPaused and onPlayerStopped, while the
            // other families use onPlayerPause and onPlayerStop; an override with the other
            // spelling only adds a new method and is never called from here.
            onPlayerPaused(position, com.selvanex.mobile.engine.project.play.PlayListener.source(ResourceHandle.Player.Status.class, source));
            onPlayerPause(position, com.selvanex.mobile.engine.project.play.PlayListener.source(ResourceHandle.Player.PlaySource.class, source));
            onPlayerPause(position, com.selvanex.mobile.engine.project.play.PlayListener.source(PlayerActionType.class, source));
            // the player stands where it paused, as after a seek of its own
            onPlayerSeek(position, com.selvanex.mobile.engine.project.play.PlayListener.source(PlayerController.SeekSource.class, source));
        } else if (state == STOPPED) {
            onPlayerStopped(position, com.selvanex.mobile.engine.project.play.PlayListener.source(ResourceHandle.Player.Status.class, source));
            onPlayerStop(position, com.selvanex.mobile.engine.project.play.PlayListener.source(ResourceHandle.Player.PlaySource.class, source));
            onPlayerStop(position, com.selvanex.mobile.engine.project.play.PlayListener.source(PlayerActionType.class, source));
            onPlayerStop(position, com.selvanex.mobile.engine.project.play.PlayListener.source(PlayerController.SeekSource.class, source));
        } else if (state == PROGRESS) {
            onStateUpdated(position, com.selvanex.mobile.engine.project.play.PlayListener.source(PlayerActionType.class, source));
            onPlayerPlaying(position, com.selvanex.mobile.engine.project.play.PlayListener.source(ResourceHandle.Player.Status.class, source));
            onPlayerPlaying(position, com.selvanex.mobile.engine.project.play.PlayListener.source(ResourceHandle.Player.PlaySource.class, source));
            onPlayerPlaying(position, com.selvanex.mobile.engine.project.play.PlayListener.source(PlayerActionType.class, source));
            onPlayerPlaying(position, com.selvanex.mobile.engine.project.play.PlayListener.source(PlayerController.SeekSource.class, source));
        } else if (state == SEEK) {
            onPlayerSeek(position, com.selvanex.mobile.engine.project.play.PlayListener.source(PlayerController.SeekSource.class, source));
        }
    }

    default void onPlayerReady(int position, ResourceHandle.Player.Status source) {
    }

    default void onPlayerPlaying(int position, ResourceHandle.Player.Status source) {
    }

    default void onPlayerPaused(int position, ResourceHandle.Player.Status source) {
    }

    default void onPlayerStopped(int position, ResourceHandle.Player.Status source) {
    }

    default void onPlayerReady(int position, ResourceHandle.Player.PlaySource source) {
    }

    default void onPlayerPlaying(int position, ResourceHandle.Player.PlaySource source) {
    }

    default void onPlayerPause(int position, ResourceHandle.Player.PlaySource source) {
    }

    default void onPlayerStop(int position, ResourceHandle.Player.PlaySource source) {
    }

    default void onStateUpdated(int position, PlayerActionType source) {
    }

    default void onPlayerPlaying(int position, PlayerActionType source) {
    }

    default void onPlayerPause(int position, PlayerActionType source) {
    }

    default void onPlayerStop(int position, PlayerActionType source) {
    }

    default void onPlayerStart(int position, PlayerController.SeekSource source) {
    }

    default void onPlayerPlaying(int position, PlayerController.SeekSource source) {
    }

    default void onPlayerSeek(int position, PlayerController.SeekSource source) {
    }

    default void onPlayerStop(int position, PlayerController.SeekSource source) {
    }
}
