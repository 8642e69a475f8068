package com.selvanex.mobile.engine.project.player.control.type;

public enum PlayerActionType {
    PLAYER, TIME_LINE_SMALL, TRANS_SEEK_PLAY;
}
