package com.selvanex.mobile.engine.project.player.callback.source;

public enum PlayerEventSource {
    EFFECT, TIME_LINE;
}
