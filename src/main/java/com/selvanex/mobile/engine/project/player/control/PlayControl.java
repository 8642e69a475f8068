package com.selvanex.mobile.engine.project.player.control;

/** How the mosaic and sticker boards move the player. */
public interface PlayControl {
    enum SeekMode {
        TIME_LINE, EFFECT
    }
}
