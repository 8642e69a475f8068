package com.selvanex.mobile.engine.project.player.seek.event;

/** What moved the player. */
public enum SeekBoy {
    PLAYER
}
