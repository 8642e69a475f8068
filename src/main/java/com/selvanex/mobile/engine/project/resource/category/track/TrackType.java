package com.selvanex.mobile.engine.project.resource.category.track;

/** Track a resource event concerns. */
public enum TrackType {
    PLAYER, TIME_LINE
}
