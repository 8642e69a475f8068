package com.selvanex.mobile.engine.project.player.core.model;

/** What moved the player. */
public enum PlayerAction {
    PLAYER, TRANS_SEEK_PLAY
}
