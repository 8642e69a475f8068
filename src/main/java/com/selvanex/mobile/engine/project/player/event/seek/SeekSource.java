package com.selvanex.mobile.engine.project.player.event.seek;

/** What moved the player. */
public enum SeekSource {
    PLAYER, CLIP_CLICK
}
