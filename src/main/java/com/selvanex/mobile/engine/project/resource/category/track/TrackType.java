package com.selvanex.mobile.engine.project.resource.category.track;

public enum TrackType {
    TIME_LINE;
}
