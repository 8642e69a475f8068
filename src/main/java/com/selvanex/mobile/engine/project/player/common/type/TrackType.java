package com.selvanex.mobile.engine.project.player.common.type;

public enum TrackType {
    PIP;
}
