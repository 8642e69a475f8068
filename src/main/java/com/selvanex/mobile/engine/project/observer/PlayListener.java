package com.selvanex.mobile.engine.project.observer;

/** Told of the player of a project, with the callbacks of a PlayerListener. */
public interface PlayListener extends com.selvanex.mobile.engine.project.player.PlayerListener {
}
