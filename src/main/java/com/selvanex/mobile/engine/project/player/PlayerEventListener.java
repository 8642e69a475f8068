/*
 * Dispatches player events to two families of callbacks at once. One family's source goes through
 * the base interface's source helper for the control.seek SeekType enum, the other's for
 * ResourceHandle.Source.PlaybackSource. For PLAYING or PROGRESS, PAUSED and STOPPED, both
 * overloads of the matching method run, the SeekType one first. READY reaches only the SeekType
 * family and SEEK only the PlaybackSource family.
 */
package com.selvanex.mobile.engine.project.player;

import com.selvanex.mobile.engine.project.player.control.seek.SeekType;

/** Told of the state and position of the player; every callback is optional. */
public interface PlayerEventListener extends com.selvanex.mobile.engine.project.play.PlayListener {
    @Override
    default void onPlayerEvent(int state, int position, Object source) {
        if (state == READY) {
            onPlayerReady(position, com.selvanex.mobile.engine.project.play.PlayListener.source(SeekType.class, source));
        } else if (state == PLAYING || state == PROGRESS) {
            onPlayerPlaying(position, com.selvanex.mobile.engine.project.play.PlayListener.source(SeekType.class, source));
            onPlayerPlaying(position, com.selvanex.mobile.engine.project.play.PlayListener.source(ResourceHandle.Source.PlaybackSource.class, source));
        } else if (state == PAUSED) {
            onPlayerPause(position, com.selvanex.mobile.engine.project.play.PlayListener.source(SeekType.class, source));
            onPlayerPause(position, com.selvanex.mobile.engine.project.play.PlayListener.source(ResourceHandle.Source.PlaybackSource.class, source));
        } else if (state == STOPPED) {
            onPlayerStop(position, com.selvanex.mobile.engine.project.play.PlayListener.source(SeekType.class, source));
            onPlayerStop(position, com.selvanex.mobile.engine.project.play.PlayListener.source(ResourceHandle.Source.PlaybackSource.class, source));
        } else if (state == SEEK) {
            onPlayerSeek(position, com.selvanex.mobile.engine.project.play.PlayListener.source(ResourceHandle.Source.PlaybackSource.class, source));
        }
    }

    /**
     * These overloads share names and differ only by source type, so an override is called only if
     * its parameter uses the same enum as the dispatch call.
     */
    default void onPlayerReady(int position, SeekType source) {
    }

    default void onPlayerPlaying(int position, SeekType source) {
    }

    default void onPlayerPause(int position, SeekType source) {
    }

    default void onPlayerStop(int position, SeekType source) {
    }

    default void onPlayerPlaying(int position, ResourceHandle.Source.PlaybackSource source) {
    }

    default void onPlayerSeek(int position, ResourceHandle.Source.PlaybackSource source) {
    }

    default void onPlayerPause(int position, ResourceHandle.Source.PlaybackSource source) {
    }

    default void onPlayerStop(int position, ResourceHandle.Source.PlaybackSource source) {
    }
}
