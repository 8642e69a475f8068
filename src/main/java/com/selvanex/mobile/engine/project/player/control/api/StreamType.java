package com.selvanex.mobile.engine.project.player.control.api;

public enum StreamType {
    MAGIC_VOICE;
}
