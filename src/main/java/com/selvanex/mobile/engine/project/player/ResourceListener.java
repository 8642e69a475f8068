/*
 * Turns a SEEK event into onSeekStart, onSeekMove and onSeekEnd, called in that order with the
 * same position. The source is passed through the base interface's source helper for SeekBoy, and
 * other states call nothing. A seek thus arrives as one complete start, move and end sequence
 * within a single event.
 */
package com.selvanex.mobile.engine.project.player;

import com.selvanex.mobile.engine.project.player.seek.event.SeekBoy;

/** Told of the state and position of the player; every callback is optional. */
public interface ResourceListener extends com.selvanex.mobile.engine.project.play.PlayListener {
    @Override
    default void onPlayerEvent(int state, int position, Object source) {
        if (state == SEEK) {
            onSeekStart(position, com.selvanex.mobile.engine.project.play.PlayListener.source(SeekBoy.class, source));
            onSeekMove(position, com.selvanex.mobile.engine.project.play.PlayListener.source(SeekBoy.class, source));
            onSeekEnd(position, com.selvanex.mobile.engine.project.play.PlayListener.source(SeekBoy.class, source));
        }
    }

    default void onSeekStart(int position, SeekBoy source) {
    }

    default void onSeekMove(int position, SeekBoy source) {
    }

    default void onSeekEnd(int position, SeekBoy source) {
    }

    default void onSeekCancel(int position, SeekBoy source) {
    }
}
