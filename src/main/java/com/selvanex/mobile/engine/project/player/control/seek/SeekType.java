package com.selvanex.mobile.engine.project.player.control.seek;

public enum SeekType {
    COPY_AUDIO, EFFECT, TRANS_SEEK_PLAY;
}
