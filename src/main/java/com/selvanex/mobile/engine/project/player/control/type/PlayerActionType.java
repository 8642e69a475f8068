package com.selvanex.mobile.engine.project.player.control.type;

/** What moved the player. */
public enum PlayerActionType {
    PLAYER, TIME_LINE_SMALL, TRANS_SEEK_PLAY
}
