package com.selvanex.mobile.engine.project.player.callback.source;

/** What moved the player. */
public enum PlayerEventSource {
    PLAYER, TIME_LINE, EFFECT
}
