package com.selvanex.mobile.engine.project.observer;

/** Told of the player of a project. */
public interface PlayListener extends com.selvanex.mobile.engine.project.play.PlayListener {
}
