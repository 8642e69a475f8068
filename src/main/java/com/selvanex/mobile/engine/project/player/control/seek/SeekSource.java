package com.selvanex.mobile.engine.project.player.control.seek;

public enum SeekSource {
    EFFECT, TIME_LINE;
}
