package com.selvanex.mobile.engine.project.observer.player.state;

/** What moved the player. */
public enum PlayerState {
    PLAYER
}
