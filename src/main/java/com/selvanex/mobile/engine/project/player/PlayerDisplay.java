package com.selvanex.mobile.engine.project.player;

/** The editor's player view. */
public interface PlayerDisplay extends PlayerApi {
}
