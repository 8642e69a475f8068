package com.selvanex.mobile.engine.project.player.control.seek;

/** Kind of seek. */
public enum SeekType {
    PLAYER, EFFECT, COPY_AUDIO, TRANS_SEEK_PLAY
}
