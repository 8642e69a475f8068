package com.selvanex.mobile.engine.project.player.control.api;

/** Stream a player event concerns. */
public enum StreamType {
    PLAYER, MAGIC_VOICE
}
