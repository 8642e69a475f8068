package com.selvanex.mobile.engine.project.player.control.seek;

/** What moved the player. */
public enum SeekSource {
    PLAYER, TIME_LINE, EFFECT
}
