package com.selvanex.mobile.engine.project.player;

/** A view a project's player can show its picture in; bound with bindPlayer. */
public interface PlayerApi {
}
