/*
 * Builds on the player package's PlayListener: every event first goes through that interface's
 * dispatch, so onPlaying, onPause, onSeekTo and onStop still fire. It then goes to further
 * callbacks whose sources pass through the base interface's source helper for five more enums:
 * control.seek SeekSource, ResourceHandle.Playback.Source, PlayerSeekInfo, StreamType and
 * PlayerEventSource. Several method names are overloaded by source type, so which method runs
 * depends on the parameter type of the override.
 */
package com.selvanex.mobile.engine.project.player;

import com.selvanex.mobile.engine.project.player.callback.source.PlayerEventSource;
import com.selvanex.mobile.engine.project.player.control.api.StreamType;
import com.selvanex.mobile.engine.project.player.control.model.PlayerSeekInfo;
import com.selvanex.mobile.engine.project.player.control.seek.SeekSource;

/** Told of the state and position of the player; every callback is optional. */
public interface PlayerListener extends com.selvanex.mobile.engine.project.player.PlayListener {
    @Override
    default void onPlayerEvent(int state, int position, Object source) {
        // Calling the inherited default first keeps the player package's PlayListener callbacks
        // working, and they run before any callback below for the same event; dropping this call
        // would silence onPlaying, onPause, onSeekTo and onStop for implementers of this
        // interface.
        com.selvanex.mobile.engine.project.player.PlayListener.super.onPlayerEvent(state, position, source);
        if (state == READY) {
            onPlayerPrepared(position, com.selvanex.mobile.engine.project.play.PlayListener.source(SeekSource.class, source));
            onPlayerReady(position, com.selvanex.mobile.engine.project.play.PlayListener.source(PlayerSeekInfo.class, source));
            onPlayerReady(position, com.selvanex.mobile.engine.project.play.PlayListener.source(StreamType.class, source));
        } else if (state == PLAYING) {
            onPlayStart(position, com.selvanex.mobile.engine.project.play.PlayListener.source(SeekSource.class, source));
            onPlayStart(position, com.selvanex.mobile.engine.project.play.PlayListener.source(ResourceHandle.Playback.Source.class, source));
            onPlayerPlaying(position, com.selvanex.mobile.engine.project.play.PlayListener.source(PlayerSeekInfo.class, source));
            onPlayerPlaying(position, com.selvanex.mobile.engine.project.play.PlayListener.source(StreamType.class, source));
        } else if (state == PROGRESS) {
            onPlayProgress(position, com.selvanex.mobile.engine.project.play.PlayListener.source(SeekSource.class, source));
            onProgress(position, com.selvanex.mobile.engine.project.play.PlayListener.source(ResourceHandle.Playback.Source.class, source));
            onProgressChanged(position, com.selvanex.mobile.engine.project.play.PlayListener.source(PlayerEventSource.class, source));
        } else if (state == STOPPED) {
            onPlayStop(position, com.selvanex.mobile.engine.project.play.PlayListener.source(SeekSource.class, source));
            onStop(position, com.selvanex.mobile.engine.project.play.PlayListener.source(ResourceHandle.Playback.Source.class, source));
            onPlayerStop(position, com.selvanex.mobile.engine.project.play.PlayListener.source(PlayerSeekInfo.class, source));
            onPlayerStop(position, com.selvanex.mobile.engine.project.play.PlayListener.source(StreamType.class, source));
            onPlayerStopped(position, com.selvanex.mobile.engine.project.play.PlayListener.source(PlayerEventSource.class, source));
        } else if (state == PAUSED) {
            onPause(position, com.selvanex.mobile.engine.project.play.PlayListener.source(ResourceHandle.Playback.Source.class, source));
            onPlayerPause(position, com.selvanex.mobile.engine.project.play.PlayListener.source(PlayerSeekInfo.class, source));
            onPlayerPause(position, com.selvanex.mobile.engine.project.play.PlayListener.source(StreamType.class, source));
            onPlayerPause(position, com.selvanex.mobile.engine.project.play.PlayListener.source(PlayerEventSource.class, source));
        } else if (state == SEEK) {
            onPlayProgress(position, com.selvanex.mobile.engine.project.play.PlayListener.source(SeekSource.class, source));
            onSourceChanged(position, com.selvanex.mobile.engine.project.play.PlayListener.source(PlayerEventSource.class, source));
        }
    }

    default void onPlayerPrepared(int position, SeekSource source) {
    }

    default void onPlayStart(int position, SeekSource source) {
    }

    default void onPlayProgress(int position, SeekSource source) {
    }

    default void onPlayStop(int position, SeekSource source) {
    }

    /**
     * onPlayStart is overloaded: on PLAYING the SeekSource version runs first, then the
     * Playback.Source version.
     */
    default void onPlayStart(int position, ResourceHandle.Playback.Source source) {
    }

    default void onProgress(int position, ResourceHandle.Playback.Source source) {
    }

    default void onPause(int position, ResourceHandle.Playback.Source source) {
    }

    default void onStop(int position, ResourceHandle.Playback.Source source) {
    }

    default void onPlayerReady(int position, PlayerSeekInfo source) {
    }

    default void onPlayerPlaying(int position, PlayerSeekInfo source) {
    }

    default void onPlayerPause(int position, PlayerSeekInfo source) {
    }

    default void onPlayerStop(int position, PlayerSeekInfo source) {
    }

    default void onPlayerReady(int position, StreamType source) {
    }

    default void onPlayerPlaying(int position, StreamType source) {
    }

    default void onPlayerPause(int position, StreamType source) {
    }

    default void onPlayerStop(int position, StreamType source) {
    }

    default void onSourceChanged(int position, PlayerEventSource source) {
    }

    default void onProgressChanged(int position, PlayerEventSource source) {
    }

    default void onPlayerPause(int position, PlayerEventSource source) {
    }

    default void onPlayerStopped(int position, PlayerEventSource source) {
    }
}
