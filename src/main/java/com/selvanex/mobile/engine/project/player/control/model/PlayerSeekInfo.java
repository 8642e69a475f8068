package com.selvanex.mobile.engine.project.player.control.model;

/** What moved the player. */
public enum PlayerSeekInfo {
    PLAYER
}
