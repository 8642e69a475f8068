package com.selvanex.mobile.engine.project.player.core.model;

public enum PlayerAction {
    TRANS_SEEK_PLAY;
}
