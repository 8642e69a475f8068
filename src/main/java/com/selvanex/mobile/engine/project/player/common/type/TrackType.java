package com.selvanex.mobile.engine.project.player.common.type;

/** Track of the player an event concerns. */
public enum TrackType {
    PLAYER, PIP
}
